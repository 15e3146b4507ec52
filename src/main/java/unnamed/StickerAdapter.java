/*
 * Serves a list of drawable ids to a grid as fixed-size square image cells, and reuses any cell
 * the grid hands back.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid adapter: item n shows drawable n of the list, so a grid position indexes the same list.
 */
public class StickerAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Integer> drawables;

    public StickerAdapter(Context context, ArrayList<Integer> drawables) {
        this.context = context;
        // The caller's list is kept by reference, so changes the caller makes to it reach this
        // adapter.
        this.drawables = drawables;
    }

    @Override
    public int getCount() {
        return drawables.size();
    }

    @Override
    public Object getItem(int position) {
        return drawables.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it only stays tied to a drawable while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every cell passed back here was built below as an ImageView.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // 64 dp in pixels, for example 128 px at density 2. The size is set only when a new
            // cell is made.
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // This runs for new and recycled cells alike, so a reused cell never keeps its previous
        // image.
        imageView.setImageResource(drawables.get(position));
        return imageView;
    }
}
