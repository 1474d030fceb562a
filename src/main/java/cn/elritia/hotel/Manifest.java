/*
 * Holds the custom permission name used for push message delivery.
 */
package cn.elritia.hotel;

public final class Manifest {

    public static final class permission {

        public static final String JPUSH_MESSAGE = "cn.elritia.hotel.permission.JPUSH_MESSAGE";
        
    }
    
}
