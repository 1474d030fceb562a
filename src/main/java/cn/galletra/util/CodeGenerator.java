/*
 * Lazily creates one shared instance and builds four-character codes, drawing each character
 * independently from a fixed set.
 */
package cn.galletra.util;

import java.util.Random;

/**
 * 验证码生成：4 位数字与大写字母
 */
public class CodeGenerator {

	private static final char[] CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static CodeGenerator instance;

	private final Random random = new Random();

	public static synchronized CodeGenerator getInstance() {
		if (instance == null) {
			instance = new CodeGenerator();
		}
		return instance;
	}

	public String createCode() {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			code.append(CHARS[random.nextInt(CHARS.length)]);
		}
		return code.toString();
	}
}
