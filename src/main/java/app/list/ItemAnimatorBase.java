/*
 * Declares the hooks an item animator provides: animate a change, animate an add, run pending
 * animations and report whether it is running. It also holds two shared helpers for finishing with
 * a holder. removeAnimatingView unlinks the holder's shadow links. Unless flag bit 16 is set, it
 * also locates the item view in the host list, unhides it, and detaches and recycles it when it
 * was hidden. recycleIfUnused passes a valid holder with flag bit 4 clear to its owning list.
 */
package app.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.persistence.AnimationOwner;
import bits.HiddenViewSet;
import helper.ViewHelper;
import iteminfo.ItemHolderInfo;

import java.util.ArrayList;

/**
 * Base class for list item animators.
 */

 public abstract class ItemAnimatorBase {
    public long removeDelay;
    public long changeDelay;
    public long moveDelay;
    public long addDelay;
    public ArrayList pendingItems;
    /**
     * removeAnimatingView does nothing at all while this is null.
     */
    public AnimationOwner listener;


    public abstract boolean animateChange(ViewHolder holder, ViewHolder itemHolder,
                                          ItemHolderInfo prev, ItemHolderInfo destination);
    public abstract void animateAdd(ViewHolder holder);
    public abstract void runPendingAnimations();

    public abstract boolean isRunning();

    public final void removeAnimatingView(ViewHolder itemHolder) {
        AnimationOwner listener = this.listener;
        if(listener != null) {
            boolean isRemoved = true;
            itemHolder.setRecyclable(true);
            // The shadowed link is dropped only when no shadowing holder exists; the shadowing
            // link is cleared in every case just after.
            if (itemHolder.shadowedHolder != null && itemHolder.shadowingHolder == null) {
                itemHolder.shadowedHolder = null;
            }
            itemHolder.shadowingHolder = null;
            // With bit 16 set, all removal work is skipped; the holder has still been made
            // recyclable and unlinked above.
            if ((itemHolder.flags & 16) == 0) {
                RecyclerView recyclerView = (RecyclerView) listener.host;
                recyclerView.c0();
                ViewHelper parent2 = recyclerView.a0;
                com.cloudinary.android.n_2 adapter = (com.cloudinary.android.n_2)
                        parent2.callback;
                ViewGroup parent = (RecyclerView)
                        adapter.T;

                // An index of -1 means the view is not a child of the adapter's group; it is then
                // only unhidden and still counts as removed.
                int indexToRemove = parent.indexOfChild(itemHolder.itemView);

                if (indexToRemove == -1) {
                    parent2.unhide(itemHolder.itemView);
                } else {
                    HiddenViewSet hiddenViews = (HiddenViewSet)
                            parent2.bucket;
                    // A child that is present but absent from the hidden set stays in place, and
                    // isRemoved turns false.
                    if (hiddenViews.contains(indexToRemove)) {
                        hiddenViews.remove(indexToRemove);
                        parent2.unhide(itemHolder.itemView);
                        adapter.L(indexToRemove);

                    } else {
                        isRemoved = false;
                    }
                }

                if (isRemoved) {
                    ViewHolder viewHolder = RecyclerView.I(itemHolder.itemView);
                    recyclerView.U.detach(viewHolder);
                    recyclerView.U.recycle(viewHolder);
                }

                // d0 gets true only when nothing was removed.
                recyclerView.d0(!isRemoved);

                // Only a view left in place gets past here. If it is detached, it is removed as a
                // detached view with false passed for animate.
                if (isRemoved || !itemHolder.isDetached()) return;

                recyclerView.removeDetachedView(itemHolder.itemView, false);
            }
        }
    }

    /**
     * Does nothing for an invalid holder, one with flag bit 4 set, or one with no owning list;
     * otherwise the holder goes to the owner's F.
     */
    public static void recycleIfUnused(ViewHolder viewHolder) {
        int flags = viewHolder.flags;
        if(!viewHolder.isInvalid()) {
            if((flags & 4) == 0) {
                RecyclerView parent = viewHolder.ownerRecyclerView;
                if(parent != null) {
                   parent.F(viewHolder);
               }
            }
        }
    }

}
