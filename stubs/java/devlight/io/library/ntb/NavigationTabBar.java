// Stand-in for the navigation tab bar library, which can't be had here: one cell a model, showing
// its icon (the selected one when selected); a tap selects its cell and the pager's page.
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NavigationTabBar extends View {
    private List<k> models = new ArrayList<>();
    private ViewPager pager;
    private l listener;
    private int index;

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModels(List<k> models) {
        this.models = models;
        invalidate();
    }

    public List<k> getModels() {
        return models;
    }

    /** Follows the pager's pages, starting at index. */
    public void f(ViewPager viewPager, int index) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(index);
    }

    public void setOnTabBarSelectedIndexListener(l listener) {
        this.listener = listener;
    }

    private void select(int newIndex) {
        if (listener != null) {
            listener.n(models.get(newIndex), newIndex);
        }
        index = newIndex;
        if (pager != null && pager.getCurrentItem() != newIndex) {
            pager.setCurrentItem(newIndex);
        }
        if (listener != null) {
            listener.s(models.get(newIndex), newIndex);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !models.isEmpty() && getWidth() > 0) {
            select(Math.min(models.size() - 1, (int) (event.getX() * models.size() / getWidth())));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cell = models.isEmpty() ? 0 : getWidth() / models.size();
        // Only icons are drawn here, so a model's title and badge never show; the library's bar
        // can draw both titles and badges.
        for (int i = 0; i < models.size(); i++) {
            Drawable icon = i == index ? models.get(i).selectedIcon : models.get(i).icon;
            icon.setBounds(i * cell, 0, i * cell + cell, getHeight());
            icon.draw(canvas);
        }
    }

    public static class k {
        final Drawable icon;
        final Drawable selectedIcon;
        final String title;
        public String badge = "";
        public boolean badgeShown;

        k(b_2 builder) {
            icon = builder.icon;
            selectedIcon = builder.selectedIcon == null ? builder.icon : builder.selectedIcon;
            title = builder.title;
        }

        public String s() {
            return title;
        }

        public void w(String badgeTitle) {
            badge = badgeTitle;
        }

        public void v() {
            badgeShown = true;
        }

        public void t() {
            badgeShown = false;
        }

        public static class b_2 {
            private final Drawable icon;
            private Drawable selectedIcon;
            private String title = "";

            /**
             * The color is dropped here; the library's model keeps it.
             */
            public b_2(Drawable icon, int color) {
                this.icon = icon;
            }

            public b_2 h(String title) {
                this.title = title;
                return this;
            }

            public b_2 g(Drawable selectedIcon) {
                this.selectedIcon = selectedIcon;
                return this;
            }

            public k f() {
                return new k(this);
            }
        }
    }

    /** Listens to tab selection: n before the change, s after it. */
    public interface l {
        void n(k model, int index);

        void s(k model, int index);
    }
}
