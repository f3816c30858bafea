/*
 * Event kinds whose int value serves as notification id and text key.
 */
package t.push.core;

public enum PushType {
    InCharge(1), DisCharge(2), PowerOn(3), APK_ADD(4), APK_REMOVE(5);

    public final int value;

    PushType(int value) {
        this.value = value;
    }
}
