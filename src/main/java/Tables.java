/**
 * Holds constant int and byte arrays, all public static final, indexed by stage, set or row.
 * Rope.configure reads the width, height, speed and stage-length tables by stage, and
 * MilestoneTracker.advance walks MILESTONE_THRESHOLDS by set and index. The array references are
 * final, but any caller can still change their elements, and that would affect every reader.
 * DIFFICULTY_LEVELS is assigned in the static initializer instead of at its declaration.
 */
public final class Tables
{
    /**
     * Rope.configure scales these by stage outside the final state-0 step; with bonus 0, stage 4
     * gives width 179 and height 102.
     */
    public static final int LEVEL_WIDTHS[] = {
        128, 140, 153, 166, 179
    };
    public static final int LEVEL_HEIGHTS[] = {
        76, 76, 76, 89, 102
    };
    /**
     * Used instead of LEVEL_WIDTHS and LEVEL_HEIGHTS on the final step of a state-0 stage; the
     * widths match, but the heights are lower.
     */
    public static final int ALT_WIDTHS[] = {
        128, 140, 153, 166, 179
    };
    public static final int ALT_HEIGHTS[] = {
        51, 51, 51, 64, 76
    };
    /**
     * Read at stage and stage + 2, so seven entries cover stages 0 to 4; because every entry is
     * equal, configure and reset always produce 2200 from this table.
     */
    public static final int SPEED_LIMITS_A[] = {
        2200, 2200, 2200, 2200, 2200, 2200, 2200
    };
    /**
     * Also uniform, so the final-step stretchLimit in state 0 is always 2500, which swings more
     * slowly than 2200.
     */
    public static final int SPEED_LIMITS_B[] = {
        2500, 2500, 2500, 2500, 2500, 2500, 2500
    };
    /**
     * Divisor in the state-0 stretchLimit interpolation, indexed by stage, so that path needs a
     * stage from 0 to 3.
     */
    public static final int STAGE_LENGTHS[] = {
        15, 10, 20, 35
    };
    public static final int STAGE_SCORES[] = {
        50, 25, 5, 100
    };
    public static final int ROPE_HEIGHTS_A[] = {
        54, 54, 54, 54
    };
    public static final int ROPE_HEIGHTS_B[] = {
        74, 74, 74, 74
    };
    public static final int ROPE_HEIGHTS_C[] = {
        194, 194, 194, 194
    };
    /**
     * Row 0 has 10 thresholds and row 1 has 25; advance stops at the first value above the level,
     * so each row must stay ascending for milestones to be reached in order.
     */
    public static final int MILESTONE_THRESHOLDS[][] = {
        {
            30, 60, 90, 120, 150, 200, 250, 300, 350, 400
        }, {
            10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 
            110, 120, 130, 140, 150, 160, 170, 180, 190, 200, 
            210, 220, 230, 240, 250
        }
    };
    /**
     * Five rows of three values each, ascending within every row.
     */
    public static final int ITEM_PRICES[][] = {
        {
            400, 1000, 2000
        }, {
            3000, 5000, 8000
        }, {
            3000, 6000, 10000
        }, {
            4000, 7000, 12000
        }, {
            7000, 11000, 16000
        }
    };
    public static final int ICON_MAP_A[] = {
        270, 458789, 271, 458789, 272, 458789, 273, 458789, 274, 458789, 
        275, 458789, 276, 458789, 269, 524301
    };
    public static final int ICON_MAP_B[] = {
        269, 524301, 277, 524301, 279, 524301, 280, 524301, 278, 524301, 
        281, 524301, 282, 524301
    };
    public static final int COLOR_CODES[] = {
        6160391, 6160395, 6160399, 6160403, 6160407
    };
    public static final byte SLOT_TYPES[] = {
        0, 0, 2, 3
    };
    public static final byte SLOT_LEVELS[] = {
        3, 5, 10, 10, 10
    };
    public static final int PALETTE[] = {
        10609499, 12443673, 11190263, 16751493, 14005752
    };
    /**
     * Each row lists one to three byte ids.
     */
    public static final byte MESSAGE_TEXT_IDS[][] = {
        new byte[] {
            0
        }, new byte[] {
            3
        }, new byte[] {
            0, 3
        }, new byte[] {
            2
        }, new byte[] {
            0, 2
        }, new byte[] {
            2, 4
        }, new byte[] {
            1
        }, new byte[] {
            1, 2
        }, new byte[] {
            1, 4
        }, new byte[] {
            2, 3
        }, new byte[] {
            0, 5
        }, new byte[] {
            5, 3
        }, new byte[] {
            2, 5
        }, new byte[] {
            7
        }, new byte[] {
            2, 7
        }, new byte[] {
            8
        }, new byte[] {
            0, 8
        }, new byte[] {
            8, 7
        }, new byte[] {
            2, 8
        }, new byte[] {
            8, 4
        }, new byte[] {
            6
        }, new byte[] {
            6, 5
        }, new byte[] {
            0, 6
        }, new byte[] {
            9
        }, new byte[] {
            9, 0
        }, new byte[] {
            3, 9
        }, new byte[] {
            9, 0
        }, new byte[] {
            2, 9
        }, new byte[] {
            0, 4
        }, new byte[] {
            2, 3
        }, new byte[] {
            4
        }, new byte[] {
            3, 6
        }, new byte[] {
            3, 5
        }, new byte[] {
            9, 4
        }, new byte[] {
            12, 10
        }, new byte[] {
            10, 11
        }, new byte[] {
            13, 14
        }, new byte[] {
            12, 13
        }, new byte[] {
            11, 14
        }, new byte[] {
            0, 5, 6
        }, new byte[] {
            0, 6, 5
        }, new byte[] {
            15, 18
        }, new byte[] {
            16, 17
        }, new byte[] {
            17, 18
        }, new byte[] {
            15, 16
        }, new byte[] {
            19, 20, 21
        }
    };
    public static final byte SKILL_IDS[][] = {
        {
            29, 2, 23, 4
        }, {
            27, 29, 2, 26, 10
        }, {
            24, 4, 9
        }, {
            9, 2, 11, 0
        }, {
            16, 24, 26, 12, 32, 25, 5
        }, {
            2, 4, 10, 16, 22, 28, 2, 2, 45
        }, {
            16, 24, 26, 11, 2, 2, 12, 32, 31, 27, 
            5, 2
        }, {
            16, 24, 26, 11, 2, 2, 12, 32, 31, 27, 
            5, 2
        }
    };
    public static final byte TIP_IDS_A[] = {
        0, 6, 0, 1, 2, 9, 2, 3, 23, 27, 
        0, 4, 25, 2, 39
    };
    public static final byte TIP_IDS_B[] = {
        48, 30, 2, 49, 50, 41, 0, 51, 39
    };
    public static final byte TIP_IDS_C[] = {
        48, 2, 6, 5, 4, 12, 19, 0, 42, 49, 
        50, 26, 41, 51, 39
    };
    public static final byte TIP_IDS_D[] = {
        2, 5, 49, 6, 30, 0, 19, 5, 0, 28, 
        5, 42, 52, 41, 51, 39
    };
    public static final byte TIP_IDS_E[] = {
        48, 2, 5, 0, 42, 30, 49, 43, 2, 22, 
        4, 2, 42, 53, 26, 19, 41, 51, 39
    };
    public static final byte ANIM_FRAMES[][] = {
        {
            5, 34, 10, 35, 15, 36
        }, {
            5, 34, 10, 35, 15, 36
        }, {
            5, 34, 10, 35, 20, 36
        }, {
            5, 34, 10, 35, 20, 36
        }, {
            25, 37, 30, 38, 35, 35
        }
    };
    /**
     * Eleven rows of ten values each, the same row count as REWARD_TABLE.
     */
    public static final int ENEMY_STATS[][] = {
        {
            167, 35, 20, 0, 0, 0, 0, 223, 500, -100
        }, {
            167, 55, 35, 0, 0, 0, 1, 223, 600, -200
        }, {
            168, 75, 50, 0, 0, 0, 0, 223, 600, -200
        }, {
            176, 80, 55, 0, 0, 0, 0, 223, 800, -300
        }, {
            169, 30, 0, 100, 0, 0, 1, 224, 500, -100
        }, {
            170, 35, 0, 500, 0, 0, 0, 224, 600, -200
        }, {
            171, 60, 0, 700, 0, 0, 3, 224, 800, -300
        }, {
            172, 30, 30, 0, 20, 0, 0, 225, 800, -300
        }, {
            173, 60, 55, 0, 30, 0, 0, 225, 900, -400
        }, {
            174, 60, 0, 350, 20, 0, 0, 226, 900, -400
        }, {
            175, 80, 0, 500, 20, 0, 0, 226, 1000, -500
        }
    };
    public static final int REWARD_TABLE[][] = {
        {
            500, 100
        }, {
            600, 200
        }, {
            600, 200
        }, {
            800, 300
        }, {
            500, 100
        }, {
            600, 200
        }, {
            800, 300
        }, {
            800, 300
        }, {
            900, 400
        }, {
            900, 400
        }, {
            1000, 500
        }
    };
    public static final byte GROUP_IDS[][] = {
        {
            0
        }, {
            0, 4
        }, {
            1, 2, 5
        }, {
            3, 6, 7
        }, {
            3, 8, 9, 10
        }
    };
    /**
     * Blank final, assigned exactly once in the static block at the end of the class.
     */
    public static final int DIFFICULTY_LEVELS[];
    public static final int ICON_REFS[] = {
        231, 228, 230, 229
    };
    /**
     * The last two rows are empty, so readers must handle scripts of length zero.
     */
    public static final int EVENT_SCRIPTS[][] = {
        {
            0, 232, 2, 245
        }, {
            0, 233, 0, 234, 2, 246
        }, {
            1, 235
        }, {
            1, 236
        }, {
            2, 247
        }, {
            2, 248
        }, {
            0, 237
        }, {
            2, 249
        }, {
            1, 238
        }, {
            2, 250
        }, {
            1, 239
        }, {
            1, 240
        }, {
            2, 251
        }, {
            2, 252
        }, {
            1, 241
        }, {
            0, 242
        }, {
            0, 243
        }, {
            2, 253
        }, {
            1, 244
        }, {
            0, 255
        }, {
            0, 265
        }, {
            0, 266
        }, {
            0, 267
        }, {
            0, 268
        }, {
            0, 254
        }, new int[0], new int[0]
    };
    /**
     * Sixteen rows of four ints each.
     */
    public static final int SHOP_ITEMS[][] = {
        {
            0, 5, 72, 73
        }, {
            0, 10, 74, 73
        }, {
            0, 15, 75, 73
        }, {
            1, 1, 76, 77
        }, {
            1, 5, 78, 79
        }, {
            1, 15, 80, 79
        }, {
            3, 50, 81, 82
        }, {
            3, 100, 83, 82
        }, {
            3, 250, 84, 82
        }, {
            7, 200, 85, 86
        }, {
            5, 1500, 87, 88
        }, {
            6, 3500, 90, 89
        }, {
            4, 6000, 92, 93
        }, {
            2, 5, 94, 96
        }, {
            2, 30, 95, 96
        }, {
            2, 100, 97, 96
        }
    };
    public static final int OVERLAY_IDS[] = {
        -1, 283, -1, 284, 0, 285
    };
    public static final int FOOTER_IDS[] = {
        -1, 286
    };

    static 
    {
        DIFFICULTY_LEVELS = (new int[] {
            0, 1
        });
    }
}
