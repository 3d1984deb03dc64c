package nz.co.meldavia.android.appcompat;

public final class R {
    public static final class id {
    }

    public static final class styleable {
        public static final int[] attrSet1 = {
                2130968661, 2130968668, 2130968669, 2130968912,
                2130968913, 2130968914, 2130968915, 2130968916,
                2130968917, 2130968959, 2130968991, 2130968992,
                2130969028, 2130969159, 2130969167, 2130969175,
                2130969176, 2130969180, 2130969201, 2130969226,
                2130969406, 2130969540, 2130969607, 2130969628,
                2130969629, 2130969788, 2130969792, 2130969940,
                2130969954
        };
        public static final int[] attrSet2 = {
                16842931
        };
        public static final int[] attrSet3 = {
                16843071
        };
        public static final int[] attrSet4 = {};
        public static final int[] attrSet5 = {
                2130968661, 2130968668, 2130968827, 2130969159,
                2130969792, 2130969954
        };
        public static final int[] attrSet6 = {
                2130969061, 2130969208
        };
        public static final int[] attrSet7 = {
                2130968645, 2130968646, 2130968689, 2130968839,
                2130969008, 2130969151, 2130969743, 2130969911
        };
        public static final int[] attrSet8 = {
                2130969251
        };
        public static final int[] attrSet9 = {
                2130969252, 2130969253, 2130969266, 2130969267,
                2130969268, 2130969269, 2130969273, 2130969275,
                2130969281, 2130969294, 2130969295, 2130969296,
                2130969297
        };
        public static final int[] attrSet10 = {
                2130969247, 2130969256, 2130969257, 2130969258
        };
        public static final int[] attrSet11 = {
                2130969249, 2130969250
        };
        public static final int[] attrSet12 = {
                16842901, 16842904, 16843087, 2130969283,
                2130969284, 2130969289, 2130969290, 2130969291
        };
        public static final int[] attrSet13 = {
                2130969246, 2130969254, 2130969259, 2130969260, 2130969274
        };
        public static final int[] attrSet14 = {
                2130969285, 2130969286, 2130969287, 2130969288, 2130969292
        };
        public static final int[] attrSet15 = {
                2130969248, 2130969255, 2130969272, 2130969276
        };
        public static final int[] attrSet16 = {
                2130969261, 2130969262, 2130969263, 2130969264,
                2130969265, 2130969277, 2130969278, 2130969279,
                2130969280, 2130969293
        };
        public static final int[] attrSet17 = {
                2130969270, 2130969271
        };
        public static final int[] attrSet18 = {
                2130969282
        };
        public static final int[] attrSet19 = {
                16842927, 16842948, 16843046, 16843047,
                16843048, 2130968992, 2130968997, 2130969471,
                2130969707
        };
        public static final int[] attrSet20 = {
                16842931, 16842996, 16842997, 16843137
        };
        public static final int[] attrSet21 = {
                16843436, 16843437
        };
        public static final int[] attrSet22 = {
                16842766, 16842960, 16843156, 16843230,
                16843231, 16843232
        };
        public static final int[] attrSet23 = {
                16842754, 16842766, 16842960, 16843014,
                16843156, 16843230, 16843231, 16843233,
                16843234, 16843235, 16843236, 16843237,
                16843375, 2130968592, 2130968612, 2130968614,
                2130968632, 2130968911, 2130969187, 2130969188,
                2130969550, 2130969705, 2130969963
        };
        public static final int[] attrSet24 = {
                16842926, 16843052, 16843053, 16843054,
                16843055, 16843056, 16843057, 2130969624,
                2130969782
        };
        public static final int[] attrSet25 = {
                16843126, 16843465, 2130969561
        };
        public static final int[] attrSet26 = {
                2130969768
        };
        public static final int[] attrSet27 = {
                16842804, 16842970, 16843039, 16843087,
                16843088, 16843296, 16843364, 2130968636,
                2130968637, 2130968652, 2130968660, 2130968670,
                2130968820, 2130968901, 2130968972, 2130969153,
                2130969158, 2130969166, 2130969189, 2130969311,
                2130969633, 2130969634, 2130969675, 2130969676,
                2130969677, 2130969787, 2130969798, 2130969998,
                2130970012
        };
        public static final int[] attrSet28 = {
                16842930, 16843126, 16843131, 16843362,
                2130969607
        };
        public static final int[] attrSet29 = {
                16843044, 16843045, 16843074, 2130969712,
                2130969751, 2130969803, 2130969804, 2130969808,
                2130969922, 2130969923, 2130969924, 2130969969,
                2130969981, 2130969982
        };
        public static final int[] attrSet30 = {
                16842927, 16843072, 2130968737, 2130968828,
                2130968829, 2130968912, 2130968913, 2130968914,
                2130968915, 2130968916, 2130968917, 2130969406,
                2130969408, 2130969463, 2130969472, 2130969537,
                2130969538, 2130969607, 2130969788, 2130969790,
                2130969791, 2130969940, 2130969944, 2130969945,
                2130969946, 2130969947, 2130969948, 2130969949,
                2130969951, 2130969952
        };
        public static final int[] attrSet31 = {
                16842752, 16842970, 2130969565, 2130969568,
                2130969910
        };
        public static final int[] attrSet32 = {
                16842960, 16842994, 16842995
        };
    }

    public static final class string {
    }

    public static final class style {
    }

    public static final class layout {
    }

    public static final class integer {
    }

    public static final class drawable {
    }

    public static final class dimen {
    }

    public static final class color {
    }

    public static final class bool {
    }

    public static final class attr {
    }

    public static final class array {
    }

    public static final class anim {
    }
}
