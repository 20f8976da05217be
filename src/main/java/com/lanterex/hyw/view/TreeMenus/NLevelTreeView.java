/*
 * The view and its adapter share the node objects. A tap on a row reads its node and flips its
 * expanded flag. refreshRows then has the adapter rebuild its flat row list from the roots and
 * redraw. Levels are fixed when nodes are added, so indenting a row needs no walk up the tree. The
 * expand listener hears only about expanding; collapsing sends no event.
 */
package com.lanterex.hyw.view.TreeMenus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree of any depth shown as a list: the rows are the root nodes plus the children of every
 * expanded node, each with its level (0 for roots) for indenting. Tapping a node that has children
 * expands or collapses it; tapping a leaf calls OnTreeNodeClickListener.
 */
public class NLevelTreeView extends ListView {
    private OnTreeNodeClickListener mClickListener;
    private OnTreeNodeExpandListener mExpandListener;
    private NLevelTreeNodeAdapter mTreeAdapter;

    public NLevelTreeView(Context context) {
        this(context, null);
    }

    public NLevelTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The tree handler is installed through ListView's own setOnItemClickListener, which this
        // class does not override. A later call to it therefore replaces expanding and leaf
        // clicks.
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on positions past the adapter's rows are ignored.
                if (mTreeAdapter == null || position >= mTreeAdapter.getCount()) {
                    return;
                }
                NLevelTreeNode node = mTreeAdapter.getItem(position);
                if (node.getChilds().size() > 0) {
                    if (node.isExpanded()) {
                        collapseGroup(node);
                    } else {
                        expandGroup(node);
                    }
                } else if (mClickListener != null) {
                    mClickListener.onTreeNodeClick(NLevelTreeView.this, node);
                }
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter is still shown but leaves mTreeAdapter null. Taps then do nothing, and
        // expandGroup changes the flag without redrawing.
        mTreeAdapter = adapter instanceof NLevelTreeNodeAdapter ? (NLevelTreeNodeAdapter) adapter : null;
        super.setAdapter(adapter);
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
        mClickListener = listener;
    }

    public void setOnTreeNodeExpandListener(OnTreeNodeExpandListener listener) {
        mExpandListener = listener;
    }

    /**
     * Shows node's children under it. The expand listener is told before and after, with the list
     * of all nodes expanded at that moment.
     */
    public void expandGroup(NLevelTreeNode node) {
        // Expanding an open node does nothing and sends no events.
        if (node.isExpanded()) {
            return;
        }
        if (mExpandListener != null) {
            // The before-list does not yet contain node; the after-list does. Example: with roots
            // A (expanded) and B, expanding B sends [A] and then [A, B].
            mExpandListener.onTreeNodeBeforeExpand(this, getExpandedNodes(), node);
        }
        node.expanded = true;
        refreshRows();
        if (mExpandListener != null) {
            mExpandListener.onTreeNodeAfterExpand(this, getExpandedNodes(), node);
        }
    }

    /**
     * Hides node's children; expanded descendants keep their state for the next expand.
     */
    private void collapseGroup(NLevelTreeNode node) {
        // No event is sent. Collapsing a closed node is harmless: the flag stays false and the
        // rows are rebuilt.
        node.expanded = false;
        refreshRows();
    }

    private List<NLevelTreeNode> getExpandedNodes() {
        List<NLevelTreeNode> expanded = new ArrayList<>();
        if (mTreeAdapter != null) {
            for (NLevelTreeNode root : mTreeAdapter.mRoots) {
                collectExpanded(root, expanded);
            }
        }
        return expanded;
    }

    /**
     * Recurses into every child whether or not this node is expanded. A node hidden under a
     * collapsed parent is therefore still listed if its own flag is set. The order is depth-first,
     * parent before children.
     */
    private void collectExpanded(NLevelTreeNode node, List<NLevelTreeNode> out) {
        if (node.isExpanded()) {
            out.add(node);
        }
        for (NLevelTreeNode child : node.getChilds()) {
            collectExpanded(child, out);
        }
    }

    private void refreshRows() {
        if (mTreeAdapter != null) {
            // Rows must be rebuilt before the notify, or the list redraws the old rows.
            mTreeAdapter.rebuildRows();
            mTreeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One node: an id (any object, e.g. a department id string), a name, its children, its level
     * (0 for a root) and whether its children are shown.
     */
    public static class NLevelTreeNode {
        private Object id;
        private String name;
        /**
         * Written only through setLevel, from addChild, so a node never added under another stays
         * at 0.
         */
        private int level;
        /**
         * Written directly by the enclosing view, which can reach this private field.
         */
        private boolean expanded;
        private final List<NLevelTreeNode> childs = new ArrayList<>();

        public NLevelTreeNode(Object id, String name) {
            this.id = id;
            this.name = name;
        }

        public Object getID() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getLevel() {
            return level;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public List<NLevelTreeNode> getChilds() {
            return childs;
        }

        /**
         * Adds child under this node; child and its own subtree take levels below this one.
         */
        public void addChild(NLevelTreeNode child) {
            childs.add(child);
            // The whole subtree is renumbered recursively, so a tree may be built in any order.
            // Example: with b already under a (b at 1), adding a under a root makes a 1 and b 2.
            child.setLevel(level + 1);
        }

        private void setLevel(int level) {
            this.level = level;
            for (NLevelTreeNode child : childs) {
                child.setLevel(level + 1);
            }
        }
    }

    /**
     * Adapter of an NLevelTreeView: given the root nodes, its rows are the nodes currently visible
     * (roots, and the children of expanded nodes, in tree order). Subclasses bind each row's view.
     */
    public abstract static class NLevelTreeNodeAdapter extends BaseAdapterEx3<NLevelTreeNode> {
        private final List<NLevelTreeNode> mRoots;

        public NLevelTreeNodeAdapter(Context context, int itemLayoutResId, List<NLevelTreeNode> roots) {
            // The row list handed up belongs to this adapter, and rebuildRows clears and refills
            // it. mRoots is kept as given and read again on every rebuild.
            super(context, itemLayoutResId, new ArrayList<NLevelTreeNode>());
            mRoots = roots == null ? new ArrayList<NLevelTreeNode>() : roots;
            rebuildRows();
        }

        /**
         * Rows change only when this runs: on construction and on every expand or collapse. Nodes
         * added to the roots afterwards appear at the next rebuild.
         */
        void rebuildRows() {
            mItems.clear();
            for (NLevelTreeNode root : mRoots) {
                addVisible(root);
            }
        }

        /**
         * Depth-first, parent before children; a collapsed node is shown but its subtree is
         * skipped. Example: roots A (expanded, children A1 and A2) and B give rows A, A1, A2, B.
         */
        private void addVisible(NLevelTreeNode node) {
            mItems.add(node);
            if (node.isExpanded()) {
                for (NLevelTreeNode child : node.getChilds()) {
                    addVisible(child);
                }
            }
        }
    }

    public interface OnTreeNodeClickListener {
        void onTreeNodeClick(NLevelTreeView parent, NLevelTreeNode node);
    }

    public interface OnTreeNodeExpandListener {
        /**
         * Sent only from expandGroup, whether a tap or a direct call started it.
         */
        void onTreeNodeBeforeExpand(NLevelTreeView parent, List<NLevelTreeNode> expandedNodeList, NLevelTreeNode node);

        void onTreeNodeAfterExpand(NLevelTreeView parent, List<NLevelTreeNode> expandedNodeList, NLevelTreeNode node);
    }
}
