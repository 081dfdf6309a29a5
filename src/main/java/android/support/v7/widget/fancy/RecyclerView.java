/*
 * Adds two hooks to the support RecyclerView, both installed by the constructor. A view cache
 * extension tells an Adapter of this package which position a holder is about to be found or
 * created for. A child-attach listener gives each attached item view one shared click handler,
 * unless the view already has a click listener. A tap reaches OnItemClickListener with the child's
 * adapter position. The nested OnScrollListener passes the support callbacks on to overloads that
 * take this class.
 */
package android.support.v7.widget.fancy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's fork of the support RecyclerView: adds an item click listener and adapters whose
 * holders are built by onCreateViewHolder(parent, viewType, position).
 */
public class RecyclerView extends android.support.v7.widget.RecyclerView {

    /** Told of a tap on an item view that has no click listener of its own. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * An adapter that builds its holders knowing the adapter position they are first made for
     * (NO_POSITION when not known, e.g. on a plain support RecyclerView).
     */
    public abstract static class Adapter<VH extends ViewHolder> extends android.support.v7.widget.RecyclerView.Adapter<VH> {

        /**
         * The cache extension sets this just before a holder is looked up or created, and
         * onCreateViewHolder reads it once and resets it. A holder created by any other path
         * therefore sees NO_POSITION.
         */
        int mCreatingPosition = NO_POSITION;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, int position);

        @Override
        public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
            int position = mCreatingPosition;
            // The value is reset before delegating, so a position left over from one creation is
            // never handed to a later one that did not set it.
            mCreatingPosition = NO_POSITION;
            return onCreateViewHolder(parent, viewType, position);
        }
    }

    /** A scroll listener whose callbacks take the fork's RecyclerView. */
    public abstract static class OnScrollListener extends android.support.v7.widget.RecyclerView.OnScrollListener {

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public void onScrollStateChanged(android.support.v7.widget.RecyclerView recyclerView, int newState) {
            // Callbacks from a RecyclerView that is not of this class are dropped, because the
            // typed overloads cannot receive them.
            if (recyclerView instanceof RecyclerView) {
                onScrollStateChanged((RecyclerView) recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(android.support.v7.widget.RecyclerView recyclerView, int dx, int dy) {
            if (recyclerView instanceof RecyclerView) {
                onScrolled((RecyclerView) recyclerView, dx, dy);
            }
        }
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * One shared handler serves every item view. It works out the position from the tapped view at
     * tap time, so rows that moved since they were bound still report correctly.
     */
    private final View.OnClickListener mItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = getChildAdapterPosition(v);
            // getChildAdapterPosition gives NO_POSITION for an item that was removed or whose
            // position is pending, so such taps are ignored. Taps are also ignored while no
            // listener is set.
            if (mOnItemClickListener != null && position != NO_POSITION) {
                mOnItemClickListener.onItemClick(v, position);
            }
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Asked just before a holder is taken from the pool or created: passes the position on to
        // the adapter and finds no view itself.
        setViewCacheExtension(new ViewCacheExtension() {
            @Override
            public View getViewForPositionAndType(Recycler recycler, int position, int type) {
                // A plain support adapter has no field to receive the position, so it is left
                // untouched.
                if (getAdapter() instanceof Adapter) {
                    ((Adapter) getAdapter()).mCreatingPosition = position;
                }
                // Returning null finds no view here, so the recycler goes on to its pool or
                // creates a new holder.
                return null;
            }
        });
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // This runs on every attach, including for recycled views. A view that already
                // holds mItemClick keeps it, because hasOnClickListeners is then true.
                listenForClick(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        // Children that attached while no listener was set were given no handler, since
        // listenForClick needs a non-null listener. The views already on screen get it here
        // instead. Setting null leaves the handlers in place, and they check for null when tapped.
        for (int i = 0; i < getChildCount(); i++) {
            listenForClick(getChildAt(i));
        }
    }

    private void listenForClick(View view) {
        // A view that already has a click listener of its own keeps that listener and never
        // reports to OnItemClickListener.
        if (mOnItemClickListener != null && !view.hasOnClickListeners()) {
            view.setOnClickListener(mItemClick);
        }
    }
}
