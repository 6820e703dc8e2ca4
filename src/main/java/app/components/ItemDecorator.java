package app.components;

import androidx.recyclerview.widget.RecyclerView;

/** A decoration of a managed item's list. */
public abstract class ItemDecorator extends RecyclerView.ItemDecoration {
}
