/*
 * Turns a frame into one standardised score. windowPlanes picks a fixed square crop from the frame
 * size alone, converts it to Y/U/V with mirrored borders and resamples each plane to 256x256.
 * netScore maps Y to centred values and runs a stride-2 3x3 convolution down to 128x128. It then
 * appends 2x2-averaged U and V as two extra channels and passes the stack through
 * depthwise/pointwise blocks that each halve the side. A global average pool, one linear layer and
 * (raw - mu)/sd give the result. The two stages share only the 256x256 plane size, while WIDTHS
 * fixes the channel count of every stage.
 */
package me.didit.sdk.features.face.quality;

import java.util.List;

import me.didit.sdk.features.face.capture.JsMathKt;

import unnamed.EnumEntriesFactory;

public final class E3ModelKt {
    private static final double CROP_SCALE = 1.3d;
    /**
     * HALF and SIDE are the 128 and 256 sizes that also appear as literals in the loops below,
     * where 16384 is 128*128 and 65536 is 256*256.
     */
    private static final int HALF = 128;
    private static final int SIDE = 256;
    private static final double WINDOW_CENTRE_Y = 0.465d;
    private static final double WINDOW_LANDSCAPE = 0.6d;
    private static final double WINDOW_PORTRAIT = 0.69d;
    private static final double WINDOW_SQUARE = 0.49d;
    /**
     * WIDTHS[0] is the first convolution's output width and WIDTHS[i + 1] is block i's output
     * width, so with five entries netScore can index at most four blocks. With four blocks the
     * channels go 18, 32, 64, 96, 128 while the side goes 128, 64, 32, 16, 8.
     */
    static final int[] WIDTHS;
    /**
     * Lookup from a rounded 0..255 value to a centred float; netScore always indexes it through
     * toByte, so plane values outside 0..255 are clamped first.
     */
    private static final float[] unit;

    static {
        int[] widths = new int[5];
        widths[0] = 16;
        widths[1] = 32;
        widths[2] = 64;
        widths[3] = 96;
        widths[4] = 128;
        WIDTHS = widths;
        // Byte value -> centred unit range [-0.5, 0.5].
        float[] fArr = new float[256];
        fArr[0] = (float) (0.0d / 255.0d - 0.5d);
        fArr[1] = (float) (1.0d / 255.0d - 0.5d);
        fArr[2] = (float) (2.0d / 255.0d - 0.5d);
        fArr[3] = (float) (3.0d / 255.0d - 0.5d);
        fArr[4] = (float) (4.0d / 255.0d - 0.5d);
        fArr[5] = (float) (5.0d / 255.0d - 0.5d);
        fArr[6] = (float) (6.0d / 255.0d - 0.5d);
        fArr[7] = (float) (7.0d / 255.0d - 0.5d);
        fArr[8] = (float) (8.0d / 255.0d - 0.5d);
        fArr[9] = (float) (9.0d / 255.0d - 0.5d);
        fArr[10] = (float) (10.0d / 255.0d - 0.5d);
        fArr[11] = (float) (11.0d / 255.0d - 0.5d);
        fArr[12] = (float) (12.0d / 255.0d - 0.5d);
        fArr[13] = (float) (13.0d / 255.0d - 0.5d);
        fArr[14] = (float) (14.0d / 255.0d - 0.5d);
        fArr[15] = (float) (15.0d / 255.0d - 0.5d);
        fArr[16] = (float) (16.0d / 255.0d - 0.5d);
        fArr[17] = (float) (17.0d / 255.0d - 0.5d);
        fArr[18] = (float) (18.0d / 255.0d - 0.5d);
        fArr[19] = (float) (19.0d / 255.0d - 0.5d);
        fArr[20] = (float) (20.0d / 255.0d - 0.5d);
        fArr[21] = (float) (21.0d / 255.0d - 0.5d);
        fArr[22] = (float) (22.0d / 255.0d - 0.5d);
        fArr[23] = (float) (23.0d / 255.0d - 0.5d);
        fArr[24] = (float) (24.0d / 255.0d - 0.5d);
        fArr[25] = (float) (25.0d / 255.0d - 0.5d);
        fArr[26] = (float) (26.0d / 255.0d - 0.5d);
        fArr[27] = (float) (27.0d / 255.0d - 0.5d);
        fArr[28] = (float) (28.0d / 255.0d - 0.5d);
        fArr[29] = (float) (29.0d / 255.0d - 0.5d);
        fArr[30] = (float) (30.0d / 255.0d - 0.5d);
        fArr[31] = (float) (31.0d / 255.0d - 0.5d);
        fArr[32] = (float) (32.0d / 255.0d - 0.5d);
        fArr[33] = (float) (33.0d / 255.0d - 0.5d);
        fArr[34] = (float) (34.0d / 255.0d - 0.5d);
        fArr[35] = (float) (35.0d / 255.0d - 0.5d);
        fArr[36] = (float) (36.0d / 255.0d - 0.5d);
        fArr[37] = (float) (37.0d / 255.0d - 0.5d);
        fArr[38] = (float) (38.0d / 255.0d - 0.5d);
        fArr[39] = (float) (39.0d / 255.0d - 0.5d);
        fArr[40] = (float) (40.0d / 255.0d - 0.5d);
        fArr[41] = (float) (41.0d / 255.0d - 0.5d);
        fArr[42] = (float) (42.0d / 255.0d - 0.5d);
        fArr[43] = (float) (43.0d / 255.0d - 0.5d);
        fArr[44] = (float) (44.0d / 255.0d - 0.5d);
        fArr[45] = (float) (45.0d / 255.0d - 0.5d);
        fArr[46] = (float) (46.0d / 255.0d - 0.5d);
        fArr[47] = (float) (47.0d / 255.0d - 0.5d);
        fArr[48] = (float) (48.0d / 255.0d - 0.5d);
        fArr[49] = (float) (49.0d / 255.0d - 0.5d);
        fArr[50] = (float) (50.0d / 255.0d - 0.5d);
        fArr[51] = (float) (51.0d / 255.0d - 0.5d);
        fArr[52] = (float) (52.0d / 255.0d - 0.5d);
        fArr[53] = (float) (53.0d / 255.0d - 0.5d);
        fArr[54] = (float) (54.0d / 255.0d - 0.5d);
        fArr[55] = (float) (55.0d / 255.0d - 0.5d);
        fArr[56] = (float) (56.0d / 255.0d - 0.5d);
        fArr[57] = (float) (57.0d / 255.0d - 0.5d);
        fArr[58] = (float) (58.0d / 255.0d - 0.5d);
        fArr[59] = (float) (59.0d / 255.0d - 0.5d);
        fArr[60] = (float) (60.0d / 255.0d - 0.5d);
        fArr[61] = (float) (61.0d / 255.0d - 0.5d);
        fArr[62] = (float) (62.0d / 255.0d - 0.5d);
        fArr[63] = (float) (63.0d / 255.0d - 0.5d);
        fArr[64] = (float) (64.0d / 255.0d - 0.5d);
        fArr[65] = (float) (65.0d / 255.0d - 0.5d);
        fArr[66] = (float) (66.0d / 255.0d - 0.5d);
        fArr[67] = (float) (67.0d / 255.0d - 0.5d);
        fArr[68] = (float) (68.0d / 255.0d - 0.5d);
        fArr[69] = (float) (69.0d / 255.0d - 0.5d);
        fArr[70] = (float) (70.0d / 255.0d - 0.5d);
        fArr[71] = (float) (71.0d / 255.0d - 0.5d);
        fArr[72] = (float) (72.0d / 255.0d - 0.5d);
        fArr[73] = (float) (73.0d / 255.0d - 0.5d);
        fArr[74] = (float) (74.0d / 255.0d - 0.5d);
        fArr[75] = (float) (75.0d / 255.0d - 0.5d);
        fArr[76] = (float) (76.0d / 255.0d - 0.5d);
        fArr[77] = (float) (77.0d / 255.0d - 0.5d);
        fArr[78] = (float) (78.0d / 255.0d - 0.5d);
        fArr[79] = (float) (79.0d / 255.0d - 0.5d);
        fArr[80] = (float) (80.0d / 255.0d - 0.5d);
        fArr[81] = (float) (81.0d / 255.0d - 0.5d);
        fArr[82] = (float) (82.0d / 255.0d - 0.5d);
        fArr[83] = (float) (83.0d / 255.0d - 0.5d);
        fArr[84] = (float) (84.0d / 255.0d - 0.5d);
        fArr[85] = (float) (85.0d / 255.0d - 0.5d);
        fArr[86] = (float) (86.0d / 255.0d - 0.5d);
        fArr[87] = (float) (87.0d / 255.0d - 0.5d);
        fArr[88] = (float) (88.0d / 255.0d - 0.5d);
        fArr[89] = (float) (89.0d / 255.0d - 0.5d);
        fArr[90] = (float) (90.0d / 255.0d - 0.5d);
        fArr[91] = (float) (91.0d / 255.0d - 0.5d);
        fArr[92] = (float) (92.0d / 255.0d - 0.5d);
        fArr[93] = (float) (93.0d / 255.0d - 0.5d);
        fArr[94] = (float) (94.0d / 255.0d - 0.5d);
        fArr[95] = (float) (95.0d / 255.0d - 0.5d);
        fArr[96] = (float) (96.0d / 255.0d - 0.5d);
        fArr[97] = (float) (97.0d / 255.0d - 0.5d);
        fArr[98] = (float) (98.0d / 255.0d - 0.5d);
        fArr[99] = (float) (99.0d / 255.0d - 0.5d);
        fArr[100] = (float) (100.0d / 255.0d - 0.5d);
        fArr[101] = (float) (101.0d / 255.0d - 0.5d);
        fArr[102] = (float) (102.0d / 255.0d - 0.5d);
        fArr[103] = (float) (103.0d / 255.0d - 0.5d);
        fArr[104] = (float) (104.0d / 255.0d - 0.5d);
        fArr[105] = (float) (105.0d / 255.0d - 0.5d);
        fArr[106] = (float) (106.0d / 255.0d - 0.5d);
        fArr[107] = (float) (107.0d / 255.0d - 0.5d);
        fArr[108] = (float) (108.0d / 255.0d - 0.5d);
        fArr[109] = (float) (109.0d / 255.0d - 0.5d);
        fArr[110] = (float) (110.0d / 255.0d - 0.5d);
        fArr[111] = (float) (111.0d / 255.0d - 0.5d);
        fArr[112] = (float) (112.0d / 255.0d - 0.5d);
        fArr[113] = (float) (113.0d / 255.0d - 0.5d);
        fArr[114] = (float) (114.0d / 255.0d - 0.5d);
        fArr[115] = (float) (115.0d / 255.0d - 0.5d);
        fArr[116] = (float) (116.0d / 255.0d - 0.5d);
        fArr[117] = (float) (117.0d / 255.0d - 0.5d);
        fArr[118] = (float) (118.0d / 255.0d - 0.5d);
        fArr[119] = (float) (119.0d / 255.0d - 0.5d);
        fArr[120] = (float) (120.0d / 255.0d - 0.5d);
        fArr[121] = (float) (121.0d / 255.0d - 0.5d);
        fArr[122] = (float) (122.0d / 255.0d - 0.5d);
        fArr[123] = (float) (123.0d / 255.0d - 0.5d);
        fArr[124] = (float) (124.0d / 255.0d - 0.5d);
        fArr[125] = (float) (125.0d / 255.0d - 0.5d);
        fArr[126] = (float) (126.0d / 255.0d - 0.5d);
        fArr[127] = (float) (127.0d / 255.0d - 0.5d);
        fArr[128] = (float) (128.0d / 255.0d - 0.5d);
        fArr[129] = (float) (129.0d / 255.0d - 0.5d);
        fArr[130] = (float) (130.0d / 255.0d - 0.5d);
        fArr[131] = (float) (131.0d / 255.0d - 0.5d);
        fArr[132] = (float) (132.0d / 255.0d - 0.5d);
        fArr[133] = (float) (133.0d / 255.0d - 0.5d);
        fArr[134] = (float) (134.0d / 255.0d - 0.5d);
        fArr[135] = (float) (135.0d / 255.0d - 0.5d);
        fArr[136] = (float) (136.0d / 255.0d - 0.5d);
        fArr[137] = (float) (137.0d / 255.0d - 0.5d);
        fArr[138] = (float) (138.0d / 255.0d - 0.5d);
        fArr[139] = (float) (139.0d / 255.0d - 0.5d);
        fArr[140] = (float) (140.0d / 255.0d - 0.5d);
        fArr[141] = (float) (141.0d / 255.0d - 0.5d);
        fArr[142] = (float) (142.0d / 255.0d - 0.5d);
        fArr[143] = (float) (143.0d / 255.0d - 0.5d);
        fArr[144] = (float) (144.0d / 255.0d - 0.5d);
        fArr[145] = (float) (145.0d / 255.0d - 0.5d);
        fArr[146] = (float) (146.0d / 255.0d - 0.5d);
        fArr[147] = (float) (147.0d / 255.0d - 0.5d);
        fArr[148] = (float) (148.0d / 255.0d - 0.5d);
        fArr[149] = (float) (149.0d / 255.0d - 0.5d);
        fArr[150] = (float) (150.0d / 255.0d - 0.5d);
        fArr[151] = (float) (151.0d / 255.0d - 0.5d);
        fArr[152] = (float) (152.0d / 255.0d - 0.5d);
        fArr[153] = (float) (153.0d / 255.0d - 0.5d);
        fArr[154] = (float) (154.0d / 255.0d - 0.5d);
        fArr[155] = (float) (155.0d / 255.0d - 0.5d);
        fArr[156] = (float) (156.0d / 255.0d - 0.5d);
        fArr[157] = (float) (157.0d / 255.0d - 0.5d);
        fArr[158] = (float) (158.0d / 255.0d - 0.5d);
        fArr[159] = (float) (159.0d / 255.0d - 0.5d);
        fArr[160] = (float) (160.0d / 255.0d - 0.5d);
        fArr[161] = (float) (161.0d / 255.0d - 0.5d);
        fArr[162] = (float) (162.0d / 255.0d - 0.5d);
        fArr[163] = (float) (163.0d / 255.0d - 0.5d);
        fArr[164] = (float) (164.0d / 255.0d - 0.5d);
        fArr[165] = (float) (165.0d / 255.0d - 0.5d);
        fArr[166] = (float) (166.0d / 255.0d - 0.5d);
        fArr[167] = (float) (167.0d / 255.0d - 0.5d);
        fArr[168] = (float) (168.0d / 255.0d - 0.5d);
        fArr[169] = (float) (169.0d / 255.0d - 0.5d);
        fArr[170] = (float) (170.0d / 255.0d - 0.5d);
        fArr[171] = (float) (171.0d / 255.0d - 0.5d);
        fArr[172] = (float) (172.0d / 255.0d - 0.5d);
        fArr[173] = (float) (173.0d / 255.0d - 0.5d);
        fArr[174] = (float) (174.0d / 255.0d - 0.5d);
        fArr[175] = (float) (175.0d / 255.0d - 0.5d);
        fArr[176] = (float) (176.0d / 255.0d - 0.5d);
        fArr[177] = (float) (177.0d / 255.0d - 0.5d);
        fArr[178] = (float) (178.0d / 255.0d - 0.5d);
        fArr[179] = (float) (179.0d / 255.0d - 0.5d);
        fArr[180] = (float) (180.0d / 255.0d - 0.5d);
        fArr[181] = (float) (181.0d / 255.0d - 0.5d);
        fArr[182] = (float) (182.0d / 255.0d - 0.5d);
        fArr[183] = (float) (183.0d / 255.0d - 0.5d);
        fArr[184] = (float) (184.0d / 255.0d - 0.5d);
        fArr[185] = (float) (185.0d / 255.0d - 0.5d);
        fArr[186] = (float) (186.0d / 255.0d - 0.5d);
        fArr[187] = (float) (187.0d / 255.0d - 0.5d);
        fArr[188] = (float) (188.0d / 255.0d - 0.5d);
        fArr[189] = (float) (189.0d / 255.0d - 0.5d);
        fArr[190] = (float) (190.0d / 255.0d - 0.5d);
        fArr[191] = (float) (191.0d / 255.0d - 0.5d);
        fArr[192] = (float) (192.0d / 255.0d - 0.5d);
        fArr[193] = (float) (193.0d / 255.0d - 0.5d);
        fArr[194] = (float) (194.0d / 255.0d - 0.5d);
        fArr[195] = (float) (195.0d / 255.0d - 0.5d);
        fArr[196] = (float) (196.0d / 255.0d - 0.5d);
        fArr[197] = (float) (197.0d / 255.0d - 0.5d);
        fArr[198] = (float) (198.0d / 255.0d - 0.5d);
        fArr[199] = (float) (199.0d / 255.0d - 0.5d);
        fArr[200] = (float) (200.0d / 255.0d - 0.5d);
        fArr[201] = (float) (201.0d / 255.0d - 0.5d);
        fArr[202] = (float) (202.0d / 255.0d - 0.5d);
        fArr[203] = (float) (203.0d / 255.0d - 0.5d);
        fArr[204] = (float) (204.0d / 255.0d - 0.5d);
        fArr[205] = (float) (205.0d / 255.0d - 0.5d);
        fArr[206] = (float) (206.0d / 255.0d - 0.5d);
        fArr[207] = (float) (207.0d / 255.0d - 0.5d);
        fArr[208] = (float) (208.0d / 255.0d - 0.5d);
        fArr[209] = (float) (209.0d / 255.0d - 0.5d);
        fArr[210] = (float) (210.0d / 255.0d - 0.5d);
        fArr[211] = (float) (211.0d / 255.0d - 0.5d);
        fArr[212] = (float) (212.0d / 255.0d - 0.5d);
        fArr[213] = (float) (213.0d / 255.0d - 0.5d);
        fArr[214] = (float) (214.0d / 255.0d - 0.5d);
        fArr[215] = (float) (215.0d / 255.0d - 0.5d);
        fArr[216] = (float) (216.0d / 255.0d - 0.5d);
        fArr[217] = (float) (217.0d / 255.0d - 0.5d);
        fArr[218] = (float) (218.0d / 255.0d - 0.5d);
        fArr[219] = (float) (219.0d / 255.0d - 0.5d);
        fArr[220] = (float) (220.0d / 255.0d - 0.5d);
        fArr[221] = (float) (221.0d / 255.0d - 0.5d);
        fArr[222] = (float) (222.0d / 255.0d - 0.5d);
        fArr[223] = (float) (223.0d / 255.0d - 0.5d);
        fArr[224] = (float) (224.0d / 255.0d - 0.5d);
        fArr[225] = (float) (225.0d / 255.0d - 0.5d);
        fArr[226] = (float) (226.0d / 255.0d - 0.5d);
        fArr[227] = (float) (227.0d / 255.0d - 0.5d);
        fArr[228] = (float) (228.0d / 255.0d - 0.5d);
        fArr[229] = (float) (229.0d / 255.0d - 0.5d);
        fArr[230] = (float) (230.0d / 255.0d - 0.5d);
        fArr[231] = (float) (231.0d / 255.0d - 0.5d);
        fArr[232] = (float) (232.0d / 255.0d - 0.5d);
        fArr[233] = (float) (233.0d / 255.0d - 0.5d);
        fArr[234] = (float) (234.0d / 255.0d - 0.5d);
        fArr[235] = (float) (235.0d / 255.0d - 0.5d);
        fArr[236] = (float) (236.0d / 255.0d - 0.5d);
        fArr[237] = (float) (237.0d / 255.0d - 0.5d);
        fArr[238] = (float) (238.0d / 255.0d - 0.5d);
        fArr[239] = (float) (239.0d / 255.0d - 0.5d);
        fArr[240] = (float) (240.0d / 255.0d - 0.5d);
        fArr[241] = (float) (241.0d / 255.0d - 0.5d);
        fArr[242] = (float) (242.0d / 255.0d - 0.5d);
        fArr[243] = (float) (243.0d / 255.0d - 0.5d);
        fArr[244] = (float) (244.0d / 255.0d - 0.5d);
        fArr[245] = (float) (245.0d / 255.0d - 0.5d);
        fArr[246] = (float) (246.0d / 255.0d - 0.5d);
        fArr[247] = (float) (247.0d / 255.0d - 0.5d);
        fArr[248] = (float) (248.0d / 255.0d - 0.5d);
        fArr[249] = (float) (249.0d / 255.0d - 0.5d);
        fArr[250] = (float) (250.0d / 255.0d - 0.5d);
        fArr[251] = (float) (251.0d / 255.0d - 0.5d);
        fArr[252] = (float) (252.0d / 255.0d - 0.5d);
        fArr[253] = (float) (253.0d / 255.0d - 0.5d);
        fArr[254] = (float) (254.0d / 255.0d - 0.5d);
        fArr[255] = (float) (255.0d / 255.0d - 0.5d);
        // Worked values: index 0 gives -0.5, 128 gives about 0.00196 and 255 gives 0.5, so
        // mid-grey lands just above zero.
        unit = fArr;
    }

    /**
     * Per output cell, the first source cell it covers and the fraction of each covered source cell.
     */
    private static final AreaTaps[] areaTable(int inSize, int outSize) {
        // scale is source cells per output cell; for 300 -> 256 it is 1.171875, so each output
        // covers just over one source cell and usually touches two.
        double scale = (double) inSize / outSize;
        AreaTaps[] taps = new AreaTaps[outSize];
        for (int x = 0; x < outSize; x++) {
            double from = x * scale;
            double to = from + scale;
            int start = (int) Math.floor(from);
            int end = start;
            // end walks past every source cell that begins before the span's end and is capped at
            // inSize, so the last span never reaches past the source even if rounding makes to
            // slightly exceed inSize.
            while (end < to && end < inSize) {
                end++;
            }
            int n = end - start;
            double[] weights = new double[n];
            for (int i = 0; i < n; i++) {
                double cell = start + i;
                // Each weight is the cell's overlap with [from, to) divided by scale, so a full
                // span's weights sum to 1. For x = 1 at scale 1.171875 the span is [1.171875,
                // 2.34375), giving cell 1 about 0.7067 and cell 2 about 0.2933.
                weights[i] = (Math.min(to, cell + 1.0d) - Math.max(from, cell)) / scale;
            }
            taps[x] = new AreaTaps(start, weights);
        }
        return taps;
    }

    /**
     * 3x3 depthwise convolution, stride 2, zero padding on the top/left edge, then ReLU.
     * Input is channel-major, output is pixel-major (channels interleaved).
     */
    private static final float[] depthwise(float[] float_inp, int ch, int size, E3Layer layer) {
        float[] weights = layer.getW();
        float[] bias = layer.getB();
        // Output pixel (y, x) is centred on source (2y, 2x), so side 128 gives 64; with an odd
        // side the last source row and column are never read.
        int out = size / 2;
        // Output is pixel-major (out*out pixels, ch values each), the layout pointwise reads; the
        // input is channel-major, as firstConv and pointwise write it.
        float[] r = new float[out * out * ch];
        for (int c = 0; c < ch; c++) {
            int base = c * size * size;
            // Each channel has its own nine weights starting at c*9, row-major over the window:
            // 0..2 top row, 3..5 centre row, 6..8 bottom row.
            int k = c * 9;
            for (int y = 0; y < out; y++) {
                int row = (y * 2 * size) + base;
                // row, top and bottom are the offsets of source rows 2y, 2y-1 and 2y+1 within this
                // channel's plane; top is read only when y > 0 because row 2y-1 does not exist at
                // y = 0.
                int top = row - size;
                int bottom = row + size;
                for (int x = 0; x < out; x++) {
                    int col = x * 2;
                    double acc = 0.0d;
                    // Only the top and left taps are checked. The bottom tap 2y+1 and right tap
                    // 2x+1 are at most size-1, so they always fall inside the plane.
                    if (y > 0) {
                        if (x > 0) {
                            acc = 0.0d + (((double) weights[k]) * ((double) float_inp[(top + col) - 1]));
                        }
                        acc += ((double) weights[k + 1]) * ((double) float_inp[top + col]);
                        acc += ((double) weights[k + 2]) * ((double) float_inp[top + col + 1]);
                    }
                    if (x > 0) {
                        acc += ((double) weights[k + 3]) * ((double) float_inp[(col + row) - 1]);
                    }
                    double acc2 = acc + (((double) weights[k + 4]) * ((double) float_inp[col + row]))
                            + (((double) weights[k + 5]) * ((double) float_inp[col + row + 1]));
                    if (x > 0) {
                        acc2 += ((double) weights[k + 6]) * ((double) float_inp[(col + bottom) - 1]);
                    }
                    double acc3 = acc2 + (((double) weights[k + 7]) * ((double) float_inp[col + bottom]))
                            + (((double) weights[k + 8]) * ((double) float_inp[col + bottom + 1])) + ((double) bias[c]);
                    // Value c of pixel (y, x) is stored at ((y*out)+x)*ch + c, after ReLU sets
                    // negative sums to 0.
                    r[((y * out) + x) * ch + c] = acc3 > 0.0d ? (float) acc3 : 0.0f;
                }
            }
        }
        return r;
    }

    /**
     * 3x3 convolution, stride 2, of the 256x256 luma plane into ch channels of 128x128, then ReLU.
     */
    private static final void firstConv(float[] input, E3Layer layer, int ch, float[] r) {
        float[] weights = layer.getW();
        float[] bias = layer.getB();
        // p holds the 3x3 patch for one output pixel and is reused for every output channel, so
        // each input sample is read once per pixel, not once per channel.
        double[] p = new double[9];
        for (int y = 0; y < 128; y++) {
            for (int x = 0; x < 128; x++) {
                for (int dy = 0; dy < 3; dy++) {
                    for (int dx = 0; dx < 3; dx++) {
                        // Source rows and columns run from 2y-1 to 2y+1 and never exceed 255, so
                        // only the top row and left column can fall outside and count as zero.
                        int sy = ((y * 2) - 1) + dy;
                        double d = 0.0d;
                        int sx = ((x * 2) - 1) + dx;
                        if (sy >= 0 && sx >= 0) {
                            d = (double) input[(sy * 256) + sx];
                        }
                        p[(dy * 3) + dx] = d;
                    }
                }
                // j is the pixel's offset within one 16384-value output plane, and channel c's
                // plane starts at c*16384. r must therefore hold at least ch planes; netScore
                // allocates two more for U and V.
                int j = (y * 128) + x;
                // Weights are nine per output channel, in the same row-major window order as
                // depthwise, so k advances by 9 per channel.
                int k = 0;
                for (int c = 0; c < ch; c++) {
                    double acc = ((double) weights[k]) * p[0] + 0.0d + (((double) weights[k + 1]) * p[1]) + (((double) weights[k + 2]) * p[2]) + (((double) weights[k + 3]) * p[3]) + (((double) weights[k + 4]) * p[4]) + (((double) weights[k + 5]) * p[5]) + (((double) weights[k + 6]) * p[6]) + (((double) weights[k + 7]) * p[7]) + (((double) weights[k + 8]) * p[8]) + ((double) bias[c]);
                    r[(c * 16384) + j] = acc > 0.0d ? (float) acc : 0.0f;
                    k += 9;
                }
            }
        }
    }

    /**
     * Crops the window (reflecting at the image borders) into Y/U/V planes at native size:
     *  - Y = (B*1868 + G*9617 + R*4899 + 8192) >> 14
     *  - U = 128 + (B-Y)*0.564
     *  - V = 128 + (R-Y)*0.713
     */
    private static final E3Planes nativePlanes(E3Image img, Window win) {
        int w = img.getWidth();
        int h = img.getHeight();
        int s = win.getSide();
        float[] yPlane = new float[s * s];
        float[] uPlane = new float[s * s];
        float[] vPlane = new float[s * s];

        // Column indices are mirrored once and reused for every row, since the left edge and width
        // are the same for all rows.
        int[] ix = new int[s];
        for (int x = 0; x < s; x++) {
            ix[x] = reflect(win.getLeft() + x, w);
        }
        for (int y = 0; y < s; y++) {
            // Rows and columns outside the frame are mirrored by reflect, so a window that crosses
            // the frame edge still samples real pixels.
            int iy = reflect(win.getTop() + y, h);
            int row = iy * w;
            int idx = y * s;
            for (int x = 0; x < s; x++) {
                int pixl = img.rgb(row + ix[x]);
                int r = (pixl >> 16) & 255;
                int g = (pixl >> 8) & 255;
                int b = pixl & 255;
                // The three Y weights sum to 16384 (1 << 14), so the shift yields a weighted
                // average in 0..255 and the added 8192 rounds to nearest; white 255,255,255 gives
                // 255.
                int gray = (((b * 1868) + (g * 9617) + (r * 4899)) + 8192) >> 14;
                yPlane[idx] = (float) gray;
                // U and V are not clamped here: pure blue (0,0,255) gives Y 29 and U about 255.46,
                // and pure red gives Y 76 and V about 255.63; they are clamped only when netScore
                // passes them through toByte.
                uPlane[idx] = (float) ((b - gray) * 0.564d + 128.0d);
                vPlane[idx] = (float) ((r - gray) * 0.713d + 128.0d);
                idx++;
            }
        }
        return new E3Planes(yPlane, uPlane, vPlane);
    }

    /**
     * Precondition: each plane holds 256x256 values in row-major order, as windowPlanes returns
     * them; the fixed 65536 and 256 bounds below are not checked against the array lengths.
     */
    public static final double netScore(E3Net h, E3Planes planes) {
        float[] unit2 = unit;
        float[] inp = new float[SIDE * SIDE];
        for (int i = 0; i < 65536; i++) {
            // Luma is rounded and clamped to 0..255 by toByte, then centred through unit, so 0
            // becomes -0.5 and 255 becomes 0.5.
            inp[i] = unit2[toByte(planes.getY()[i])];
        }
        // Two channels beyond the first convolution's output are reserved for U and V, giving 18
        // with WIDTHS[0] = 16.
        int ch = WIDTHS[0] + 2;
        float[] cur = new float[ch * 16384];
        firstConv(inp, h.getC1(), WIDTHS[0], cur);

        // U and V are 2x2-averaged into the two channels after the first conv's outputs.
        float[][] cbcr = {planes.getU(), planes.getV()};
        int slot = 0;
        for (float[] plane : cbcr) {
            int slot2 = slot + 1;
            for (int y = 0; y < 128; y++) {
                for (int x = 0; x < 128; x++) {
                    // s is the top-left of the 2x2 source block for output (y, x); for y = 0, x =
                    // 1 it is 2, and the average uses samples 2, 3, 258 and 259.
                    int s = ((y * 2 * 256) + (x * 2));
                    float a = plane[s];
                    float b = plane[s + 1];
                    float c = plane[s + 256];
                    float d = plane[s + 257];
                    double avg = ((((double) a) + (double) b) + (double) c) + (double) d;
                    // U lands in plane WIDTHS[0] and V in plane WIDTHS[0] + 1, in the same
                    // channel-major layout that firstConv wrote for planes 0 to WIDTHS[0] - 1.
                    cur[(((slot + WIDTHS[0]) * 16384) + (y * 128)) + x] = unit2[toByte(avg / 4.0d)];
                }
            }
            slot = slot2;
        }

        int size = 128;
        List<E3Block> blocks = h.getBlocks();
        int index = 0;
        for (Object item : blocks) {
            int next = index + 1;
            if (index < 0) {
                EnumEntriesFactory.throwIndexOverflow();
                throw null;
            }
            E3Block b = (E3Block) item;
            // Each block halves the side. depthwise turns the channel-major stack into pixel-major
            // at size/2, and pointwise turns it back into channel-major with WIDTHS[index + 1]
            // channels.
            float[] dw = depthwise(cur, ch, size, b.getDepthwise());
            size /= 2;
            cur = pointwise(dw, ch, size * size, b.getPointwise(), WIDTHS[index + 1]);
            // ch is updated only after pointwise because that call still needs the old count as
            // its input width.
            ch = WIDTHS[index + 1];
            index = next;
        }

        // Global average pool, linear score, then standardise.
        int sq = size * size;
        // The raw score starts from the score layer's single bias and adds each channel's mean
        // activation times that channel's weight; with four blocks sq is 64 (8x8) and ch is 128.
        double s2 = h.getScoreLayer().getB()[0];
        for (int c = 0; c < ch; c++) {
            double acc = 0.0d;
            int base = c * sq;
            for (int k = 0; k < sq; k++) {
                acc += (double) cur[base + k];
            }
            s2 += (acc / ((double) sq)) * ((double) h.getScoreLayer().getW()[c]);
        }
        // A raw score equal to mu maps to 0 and one sd above mu maps to 1; an sd of 0 yields an
        // infinite or NaN double.
        return (s2 - h.getMu()) / h.getSd();
    }

    /**
     * 1x1 convolution from pixel-major input to channel-major output, then ReLU.
     */
    private static final float[] pointwise(float[] inp, int ch, int sq, E3Layer layer, int oc) {
        // inp is pixel-major (sq pixels of ch values) as depthwise writes it, and the weights are
        // oc rows of ch values, so weight (o, i) is at o*ch + i.
        float[] weights = layer.getW();
        float[] bias = layer.getB();
        float[] r = new float[oc * sq];
        for (int j = 0; j < sq; j++) {
            int ib = j * ch;
            for (int o = 0; o < oc; o++) {
                double acc = (double) bias[o];
                int wb = o * ch;
                for (int i = 0; i < ch; i++) {
                    acc += ((double) weights[wb + i]) * ((double) inp[ib + i]);
                }
                // Output is channel-major at o*sq + j, the layout that the next depthwise and the
                // final pooling read.
                r[(o * sq) + j] = acc > 0.0d ? (float) acc : 0.0f;
            }
        }
        return r;
    }

    /**
     * Rounds half to even.
     */
    public static final double pyRound(double x) {
        // Examples: 2.5 -> 2, 3.5 -> 4, 2.6 -> 3. Negatives work through floor: -0.5 -> 0 (fl = -1
        // is odd, so fl + 1) and -1.5 -> -2. Only a fraction of exactly 0.5 counts as a tie.
        double fl = Math.floor(x);
        double frac = x - fl;
        return frac == 0.5d ? ((fl % 2.0d) == 0.0d ? fl : fl + 1.0d) : frac > 0.5d ? fl + 1.0d : fl;
    }

    /**
     * Mirrors an index back into [0, n) without repeating the edge sample.
     */
    private static final int reflect(int i, int n) {
        // A length of 1 is handled separately because 2n - 2 is then 0 and the loop below would
        // bounce between 1 and -1 forever.
        if (n == 1) {
            return 0;
        }
        int p = i;
        // The loop repeats until the index is in range, so indices several lengths away also land
        // inside; for n = 5: -1 -> 1, 5 -> 3, 6 -> 2, and -9 -> 9 -> -1 -> 1.
        while (p < 0 || p >= n) {
            if (p < 0) {
                p = -p;
            } else {
                p = (n * 2) - 2 - p;
            }
        }
        return p;
    }

    /**
     * Brings a side x side plane to 256x256. At 256 the input array itself is returned, larger
     * sides are area-averaged down and smaller ones are stretched up bilinearly.
     */
    private static final float[] resize(float[] plane, int side) {
        if (side == 256) {
            return plane;
        }
        if (side > 256) {
            return resizeArea(plane, side, 256);
        }
        return resizeLinear(plane, side, 256);
    }

    /**
     * Area-weighted downscale: a horizontal pass, then a vertical one.
     */
    private static final float[] resizeArea(float[] src, int s, int d) {
        // One tap table serves both axes because source and target are both square.
        AreaTaps[] taps = areaTable(s, d);
        // tmp is s rows by d columns: every source row is first shrunk horizontally, then the
        // vertical pass merges rows.
        float[] tmp = new float[s * d];
        float[] out = new float[d * d];
        for (int y = 0; y < s; y++) {
            for (int x = 0; x < d; x++) {
                AreaTaps t = taps[x];
                int n = t.getWeights().length;
                double acc = 0.0d;
                for (int i = 0; i < n; i++) {
                    acc += t.getWeights()[i] * ((double) src[(y * s) + t.getStart() + i]);
                }
                tmp[(y * d) + x] = (float) acc;
            }
        }
        for (int y = 0; y < d; y++) {
            AreaTaps t2 = taps[y];
            for (int x2 = 0; x2 < d; x2++) {
                int n2 = t2.getWeights().length;
                double acc2 = 0.0d;
                for (int i2 = 0; i2 < n2; i2++) {
                    // The vertical pass weights rows start + i of tmp in column x2, using the same
                    // taps as the horizontal pass.
                    acc2 += t2.getWeights()[i2] * ((double) tmp[((t2.getStart() + i2) * d) + x2]);
                }
                out[(y * d) + x2] = (float) acc2;
            }
        }
        return out;
    }

    /**
     * Bilinear upscale with half-pixel centres, clamped at the edges.
     */
    private static final float[] resizeLinear(float[] src, int s, int d) {
        float[] out = new float[d * d];
        int x_min = 0;
        int x_max = s - 1;
        // Source step per output pixel; it is below 1 here because resize calls this only for
        // sides under 256.
        double crop_sz = ((double) s) / ((double) d);
        int[] sx0arr = new int[d];
        int[] sx1arr = new int[d];
        float[] fxarr = new float[d];
        for (int x = 0; x < d; x++) {
            // Half-pixel mapping, clamped to [0, s - 1]. For s = 200, d = 256: x = 0 gives -0.109
            // -> 0; x = 128 gives 99.890625, i.e. taps 99 and 100 with weight 0.890625 on 100; x =
            // 255 gives 199.109 -> 199.
            double fx = ((double) x + 0.5d) * crop_sz - 0.5d;
            if (fx < x_min) {
                fx = x_min;
            }
            if (fx >= x_max) {
                fx = x_max;
            }
            int sfx = (int) Math.floor(fx);
            fx -= (double) sfx;
            sx0arr[x] = sfx;
            int isx1 = sfx + 1;
            // When fx was clamped to s - 1 the second tap would fall outside, so it repeats the
            // last sample, which then has weight 0.
            if (isx1 > s - 1) {
                isx1 = s - 1;
            }
            sx1arr[x] = isx1;
            fxarr[x] = (float) fx;
        }
        // Rows reuse the column tables because the grid is square: sx0arr and sx1arr give the two
        // source rows and fxarr the vertical weight.
        for (int y = 0; y < d; y++) {
            int off0 = sx0arr[y] * s;
            int off1 = sx1arr[y] * s;
            double wy = (double) fxarr[y];
            double wy1 = 1.0d - wy;
            for (int x2 = 0; x2 < d; x2++) {
                double wx = (double) fxarr[x2];
                double wx1 = 1.0d - wx;
                // a and b interpolate horizontally within source rows sx0 and sx1, and the result
                // blends them by the vertical weight wy.
                double a = (((double) src[off0 + sx0arr[x2]]) * wx1) + (((double) src[off0 + sx1arr[x2]]) * wx);
                double b = (((double) src[off1 + sx0arr[x2]]) * wx1) + (((double) src[off1 + sx1arr[x2]]) * wx);
                out[(y * d) + x2] = (float) ((wy1 * a) + (wy * b));
            }
        }
        return out;
    }

    /**
     * Clamps to [0, 255] before rounding with JsMathKt.jsRound, so -3 becomes 0 and 300 becomes
     * 255, keeping the index inside the 256-entry unit table.
     */
    private static final int toByte(double v) {
        if (v < 0.0d) {
            return 0;
        }
        if (v > 255.0d) {
            return 255;
        }
        return (int) JsMathKt.jsRound(v);
    }

    /**
     * Square crop window: a centred box sized by aspect ratio, scaled by 1.3.
     */
    private static final Window windowGeometry(int w, int h) {
        int side2 = w;
        int side3 = h;
        // Near-square means the sides differ by under 10% of the longer one, e.g. 1000x1050 with
        // 50/1050 ≈ 0.048.
        boolean nearSquare = Math.abs(side2 - side3) / ((double) Math.max(side2, side3)) < 0.1d;
        // Portrait frames (taller than wide) use 0.69 of the shorter side and landscape frames use
        // 0.6; near-square frames use 0.49 instead of either.
        double base = side3 > side2 ? 0.69d : 0.6d;
        double side_len = (nearSquare ? 0.49d : base) * Math.min(side2, side3);
        double r_l = (side2 * 0.5d) - (side_len / 2.0d);
        // The box is centred horizontally, and vertically its centre sits at 46.5% of the height.
        double r_t = (side3 * 0.465d) - (side_len / 2.0d);
        double r_r = (side2 * 0.5d) + (side_len / 2.0d);
        double r_b = (side3 * 0.465d) + (side_len / 2.0d);
        // Both box sides equal side_len, so s is just side_len * 1.3.
        double s = Math.max(r_r - r_l, r_b - r_t) * 1.3d;
        // Worked 1280x720: not near-square, side_len 432, centre (640, 334.8), s 561.6, giving
        // left 359, top 54 and side 562. The window may cross the frame edge, which nativePlanes
        // handles by mirroring, and its side is never below 2.
        return new Window((int) pyRound((((r_l + r_r) / 2.0d) - (s / 2.0d))), (int) pyRound((((r_t + r_b) / 2.0d) - (s / 2.0d))), (int) Math.max(2.0d, pyRound(s)));
    }

    /**
     * Produces the planes netScore needs: geometry from the frame size alone, a crop at native
     * resolution, then each plane resized to 256x256.
     */
    public static final E3Planes windowPlanes(E3Image img) {
        Window win = windowGeometry(img.getWidth(), img.getHeight());
        E3Planes nat = nativePlanes(img, win);
        return new E3Planes(resize(nat.getY(), win.getSide()), resize(nat.getU(), win.getSide()),
                resize(nat.getV(), win.getSide()));
    }
}
