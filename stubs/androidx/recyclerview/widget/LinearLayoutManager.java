// Stand-in for androidx.recyclerview's LinearLayoutManager: a marker only; the stand-in RecyclerView always stacks its rows vertically.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }
}
