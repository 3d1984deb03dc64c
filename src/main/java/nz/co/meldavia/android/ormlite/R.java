package nz.co.meldavia.android.ormlite;

public final class R {
     public static final class anim {
     }
     public static final class array {
     }
     public static final class attr {
     }
     public static final class color {
     }
     public static final class drawable {
     }
     public static final class id {
     }
     public static final class integer {
     }
     public static final class layout {
     }
     public static final class string {
     }
     public static final class style {
     }
     public static final class styleable {
          public static final int[] OrmLiteDialectName = { 2130969251 };
          public static final int[] OrmLiteVersion = { 2130969252, 2130969253, 2130969266, 2130969267, 2130969268, 2130969269, 2130969273, 2130969275, 2130969281, 2130969294, 2130969295, 2130969296, 2130969297 };
          public static final int[] ParserStatement = { 2130969247, 2130969256, 2130969257, 2130969258 };
          public static final int[] ParserTable = { 2130969249, 2130969250 };
          public static final int[] QueryString = { 16842901, 16842904, 16843087, 2130969283, 2130969284, 2130969289, 2130969290, 2130969291 };
          public static final int[] SQLExecute = { 2130969246, 2130969254, 2130969259, 2130969260, 2130969274 };
          public static final int[] SQLQuery = { 2130969285, 2130969286, 2130969287, 2130969288, 2130969292 };
          public static final int[] TableConfig = { 2130969248, 2130969255, 2130969272, 2130969276 };
          public static final int[] TableField = { 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969277, 2130969278, 2130969279, 2130969280, 2130969293 };
          public static final int[] TableIndex = { 2130969270, 2130969271 };
          public static final int[] TableName = { 2130969282 };
     }
}
