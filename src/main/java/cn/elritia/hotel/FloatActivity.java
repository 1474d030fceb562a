/*
 * Abstract SuperActivity subclass whose creation simply defers to its superclass.
 */
package cn.elritia.hotel;

import android.os.Bundle;

public abstract class FloatActivity extends SuperActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	}
}
