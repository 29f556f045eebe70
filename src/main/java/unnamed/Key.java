/*
 * Wraps a long key code in a value type that compares by code, and publishes named codes computed
 * once at class load. The class initializer obtains each named constant from fj1.c and also calls
 * fj1.c and r50.l on further integers. The named constants are raw longs, not Key instances, so
 * comparing one with a Key means reading its keyCode.
 */
package unnamed;

public final class Key {
    public static final long BACK;
    public static final long DPAD_CENTER;
    public static final long DPAD_DOWN;
    public static final long DPAD_LEFT;
    public static final long DPAD_RIGHT;
    public static final long DPAD_UP;
    public static final long ENTER;
    public static final long ESCAPE;
    public static final long NUMPAD_ENTER;
    public static final long PAGE_DOWN;
    public static final long PAGE_UP;
    public static final long TAB;
    /**
     * UNKNOWN is the only int constant, and it is set to 0 directly rather than through fj1.c.
     */
    public static final int UNKNOWN;
    public final long keyCode;

    static {
        // The static block runs once, when Key is first initialized, so every fj1.c and r50.l call
        // here happens before any constant can be read.
        UNKNOWN = 0;
        fj1.c(0);
        fj1.c(1);
        fj1.c(2);
        fj1.c(3);
        BACK = fj1.c(4);
        r50.l(259, 260, 261, 262, 263);
        r50.l(280, 281, 282, 283, 5);
        fj1.c(6);
        DPAD_UP = fj1.c(19);
        DPAD_DOWN = fj1.c(20);
        DPAD_LEFT = fj1.c(21);
        DPAD_RIGHT = fj1.c(22);
        DPAD_CENTER = fj1.c(23);
        r50.l(268, 269, 270, 271, 24);
        r50.l(25, 26, 27, 28, 7);
        r50.l(8, 9, 10, 11, 12);
        r50.l(13, 14, 15, 16, 81);
        r50.l(69, 17, 70, 18, 29);
        r50.l(30, 31, 32, 33, 34);
        r50.l(35, 36, 37, 38, 39);
        r50.l(40, 41, 42, 43, 44);
        r50.l(45, 46, 47, 48, 49);
        r50.l(50, 51, 52, 53, 54);
        r50.l(55, 56, 57, 58, 59);
        fj1.c(60);
        TAB = fj1.c(61);
        fj1.c(62);
        fj1.c(63);
        fj1.c(64);
        fj1.c(65);
        ENTER = fj1.c(66);
        fj1.c(67);
        fj1.c(112);
        ESCAPE = fj1.c(111);
        r50.l(113, 114, 115, 116, 117);
        r50.l(118, 119, 120, 121, 122);
        r50.l(123, 124, 277, 278, 279);
        r50.l(68, 71, 72, 76, 73);
        r50.l(74, 75, 77, 78, 79);
        fj1.c(80);
        fj1.c(82);
        fj1.c(83);
        fj1.c(84);
        PAGE_UP = fj1.c(92);
        PAGE_DOWN = fj1.c(93);
        r50.l(94, 95, 96, 97, 98);
        r50.l(99, 100, 101, 102, 103);
        r50.l(104, 105, 106, 107, 108);
        r50.l(109, 110, 188, 189, 190);
        r50.l(191, 192, 193, 194, 195);
        r50.l(196, 197, 198, 199, 200);
        r50.l(201, 202, 203, 125, 131);
        r50.l(132, 133, 134, 135, 136);
        r50.l(137, 138, 139, 140, 141);
        r50.l(142, 143, 144, 145, 146);
        r50.l(147, 148, 149, 150, 151);
        r50.l(152, 153, 154, 155, 156);
        fj1.c(157);
        fj1.c(158);
        fj1.c(159);
        NUMPAD_ENTER = fj1.c(160);
        r50.l(161, 162, 163, 126, 127);
        r50.l(85, 86, 130, 87, 88);
        r50.l(89, 90, 128, 222, 129);
        r50.l(226, 272, 273, 274, 275);
        r50.l(91, 164, 165, 166, 167);
        r50.l(168, 169, 170, 171, 172);
        r50.l(173, 174, 175, 176, 177);
        r50.l(178, 179, 180, 181, 182);
        r50.l(183, 184, 185, 186, 187);
        r50.l(204, 205, 206, 207, 208);
        r50.l(209, 210, 211, 212, 213);
        r50.l(214, 215, 216, 217, 218);
        r50.l(219, 220, 221, 223, 224);
        r50.l(276, 225, 229, 230, 231);
        r50.l(232, 233, 234, 235, 236);
        r50.l(237, 238, 239, 240, 241);
        r50.l(242, 243, 244, 245, 246);
        r50.l(247, 248, 249, 250, 251);
        r50.l(252, 253, 254, 255, 256);
        r50.l(257, 258, 264, 265, 266);
        r50.l(267, 284, 285, 286, 287);
        fj1.c(288);
    }

    /**
     * No range check is made, so any long is accepted as keyCode.
     */
    public Key(long j) {
        this.keyCode = j;
    }

    /**
     * Compares raw codes without allocating Key objects, and gives the same answer as equals would
     * for two Keys holding those codes.
     */
    public static final boolean keyCodesEqual(long j, long j2) {
        return j == j2;
    }

    public final boolean equals(Object obj) {
        // Equality rests on keyCode alone; hashCode uses Long.hashCode of the same field, so equal
        // keys hash alike.
        return (obj instanceof Key) && this.keyCode == ((Key) obj).keyCode;
    }

    public final int hashCode() {
        return Long.hashCode(this.keyCode);
    }

    public final String toString() {
        // The label is built by r50.f from the prefix and the raw code.
        return r50.f("Key code: ", this.keyCode);
    }
}
