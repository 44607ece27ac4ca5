/*
 * Stores the page-turn effect setting as a string preference. isType reads the stored value,
 * normalises it first, and then compares it with the requested effect.
 */
package com.ralnelin.reader.been.setting;

import android.content.Context;

import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.util.ReaderUtils;

public class ReadPageEffect {

    public @interface PageEffectType {
    }

    public static final int PAGE_EFFECT_NORMAL = 0;   //左
    public static final int PAGE_EFFECT_VERTICAL = 1;  //上
    public static final int PAGE_EFFECT_3D = 2;

    public static final String SP_KEY = "rdreadspecialeffects";

    private static final int DEFAULT_PAGE_EFFECT = PAGE_EFFECT_NORMAL;

    /**
     * The known effect codes, which getPageEffectTypeBySP checks stored values against.
     */
    private static int[] pageEffectTypes = new int[]{PAGE_EFFECT_NORMAL, PAGE_EFFECT_VERTICAL, PAGE_EFFECT_3D};

    /**
     * 通过sharedPreferences获取阅读翻页效果类型，
     * 0横向移动，1纵向移动，2仿真翻页
     *
     * @param context
     */
    private static int getPageEffectTypeBySP(Context context) {
        String typeStr = PrefsUtil.getString(context, SP_KEY, DEFAULT_PAGE_EFFECT + "");
        int type;
        try {
            type = Integer.parseInt(typeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            type = DEFAULT_PAGE_EFFECT;
        }
        // Vertical is a known code but is rejected, so a stored 1 or any unknown value resets to 0
        // and is saved. For example, 2 passes through and 1 becomes 0.
        if (ReaderUtils.contains(pageEffectTypes, type) && type != PAGE_EFFECT_VERTICAL ) {
            return type;
        } else {
            //不支持或者是1上下滑动,类型不等则保存
             type = DEFAULT_PAGE_EFFECT;
            savePageEffectTypeBySP(context, type);
            return type;
        }
    }

    public static void savePageEffectTypeBySP(Context context, int type) {
        PrefsUtil.putString(context, SP_KEY, type + "");
    }

    /**
     * 阅读翻页效果类型是否等于传入类型
     *
     * @param type 翻页效果类型
     * @return boolean
     */
    public static boolean isType(Context context,int type) {
        // Each call reads the preferences again, so a value saved through savePageEffectTypeBySP
        // applies on the next check. isType(context, PAGE_EFFECT_VERTICAL) always returns false.
        return getPageEffectTypeBySP(context)==type;
    }
}
