// Small working replacement for the Toasty library (no registry here serves it): a real Toast with the
// message, tinted by kind, with a sign before the text when an icon is asked for.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {
    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon, "\u2714 ", Color.rgb(0x38, 0x8E, 0x3C));
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon, "\u2139 ", Color.rgb(0x3F, 0x51, 0xB5));
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon, "\u26A0 ", Color.rgb(0xF5, 0x7C, 0x00));
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon, "\u2716 ", Color.rgb(0xD3, 0x2F, 0x2F));
    }

    private static Toast make(Context context, CharSequence message, int duration, boolean withIcon, String icon, int color) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView text = new TextView(context);
        text.setText(withIcon ? icon + message : message);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(color);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        toast.setView(text);
        return toast;
    }
}
