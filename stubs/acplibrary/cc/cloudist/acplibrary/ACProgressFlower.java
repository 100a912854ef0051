// Stand-in for the ACProgressFlower library (cc.cloudist.acplibrary): a small progress dialog, a
// spinner in themeColor on a rounded dark background, with the builder calls the app makes.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Unlike the library, which draws its own flower of petals fading from the theme colour to the
 * fade colour, this stub shows the platform's indeterminate ProgressBar.
 */
public class ACProgressFlower extends Dialog {

    private final Builder builder;

    private ACProgressFlower(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int size = (int) (Math.min(getContext().getResources().getDisplayMetrics().widthPixels,
                getContext().getResources().getDisplayMetrics().heightPixels) * builder.sizeRatio);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.BLACK);
        background.setAlpha((int) (255 * builder.bgAlpha));
        background.setCornerRadius(size / 8f);

        // The spinner turns one way only; the direction is not used.
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(builder.themeColor));
        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(builder.fadeColor));

        FrameLayout frame = new FrameLayout(getContext());
        frame.setBackground(background);
        frame.addView(progressBar, new FrameLayout.LayoutParams(size / 2, size / 2, Gravity.CENTER));
        setContentView(frame, new FrameLayout.LayoutParams(size, size));
    }

    public static class Builder {
        private final Context context;
        private int themeColor = Color.WHITE;
        private int fadeColor = Color.DKGRAY;
        private float bgAlpha = 0.5f;
        private float sizeRatio = 0.25f;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder direction(int direction) {
            return this;
        }

        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder bgAlpha(float bgAlpha) {
            this.bgAlpha = bgAlpha;
            return this;
        }

        public Builder fadeColor(int fadeColor) {
            this.fadeColor = fadeColor;
            return this;
        }

        public Builder sizeRatio(float sizeRatio) {
            this.sizeRatio = sizeRatio;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}
