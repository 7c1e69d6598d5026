// Stand-in for the navigation tab bar library, which can't be had here: one cell a model, each
// drawing its icon (the selected one when selected) and its badge; a tap selects its cell and pager page.
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NavigationTabBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<k> models = new ArrayList<>();
    private ViewPager pager;
    private l listener;
    private int index;

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(28);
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
        int size = Math.min(cell, getHeight()) / 2;
        for (int i = 0; i < models.size(); i++) {
            k model = models.get(i);
            Drawable icon = i == index ? model.selectedIcon : model.icon;
            int left = i * cell + (cell - size) / 2;
            icon.setBounds(left, 4, left + size, 4 + size);
            icon.draw(canvas);
            paint.setColor(model.color);
            canvas.drawText(model.title, i * cell + 8, getHeight() - 8, paint);
            if (model.badgeShown) {
                canvas.drawText(model.badge, left + size, 28, paint);
            }
        }
    }

    public static class k {
        final Drawable icon;
        final Drawable selectedIcon;
        final int color;
        final String title;
        public String badge = "";
        public boolean badgeShown;

        k(b_2 builder) {
            icon = builder.icon;
            selectedIcon = builder.selectedIcon == null ? builder.icon : builder.selectedIcon;
            color = builder.color;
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
            private final int color;
            private Drawable selectedIcon;
            private String title = "";

            public b_2(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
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
