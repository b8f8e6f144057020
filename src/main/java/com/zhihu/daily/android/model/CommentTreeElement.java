/*
 * Turns a Comment and its nested children into a tree of display nodes for an indented comment
 * list. The Comment constructor makes the root at level 0. When the comment has children, addChild
 * walks them depth first, giving each child its parent link, a level one deeper, a last-sibling
 * flag and a list of indent drawables. Nodes start collapsed, and expanded state and position
 * change only through their setters.
 */
package com.zhihu.daily.android.model;

import com.lorrono.lorrono.android.R;

import java.util.ArrayList;

public class CommentTreeElement {

    // 本节点数据实体
    private Comment self;
    // 本节点父节点数据实体
    private CommentTreeElement parent;
    // 本节点子节点集合
    private ArrayList<CommentTreeElement> childList = new ArrayList<CommentTreeElement>();
    // 本节点层级
    private int level;
    // 本节点是否存在子节点
    private boolean isHasChild;
    // 本节点是否展开
    private boolean isExpanded;

    // 本节点是否为同级最底
    private boolean isLastSibling;
    // 本节点显示所需空白
    private ArrayList<Integer> spaceList;
    // 本节点位置
    private int position;

    /**
     * Used by addChild, which sets each field it needs; until setSpaceList is called, spaceList
     * stays null on a node built here.
     */
    public CommentTreeElement() {

    }

    /**
     * Builds a root: parent stays null and level is 0, unlike the nodes that addChild creates.
     */
    public CommentTreeElement(Comment comment) {
        self = comment;
        level = 0;
        isExpanded = false;
        isLastSibling = false;
        position = 0;
        setSpaceList(new ArrayList<Integer>());

        // 有子节点时 构建子节点list
        if (comment.getChildren() == null || comment.getChildren().size() == 0) {
            isHasChild = false;
        } else {
            isHasChild = true;
        }
        if (isHasChild) {
            // Passing this makes the root both the parent of the first level and the owner of its
            // child list.
            addChild(this, comment);
        }
    }

    /**
     * Builds myParent's children from comment's children and recurses into each child that has its
     * own. The finished list replaces myParent's child list only after every child has been built.
     */
    private void addChild(CommentTreeElement myParent, Comment comment) {
        ArrayList<CommentTreeElement> tempChilds = new ArrayList<CommentTreeElement>();
        for (Comment current : comment.getChildren()) {
            CommentTreeElement child = new CommentTreeElement();
            child.setParent(myParent);
            child.setSelf(current);
            child.setExpanded(false);

            child.setSpaceList(new ArrayList<Integer>());

            // 如果本节点的父节点 已经拥有子节点
            // 则让其之前拥有的子节点 不再是最后一个子节点----child显示属性
            // 本节点成为父节点的最后一个子节点----child显示属性
            if (tempChilds.size() > 0) {
                // Each new child starts as the last sibling, so the previous child is cleared
                // here, and after the loop only the final child keeps the flag. For three
                // children, the first two end false and the third ends true.
                tempChilds.get(tempChilds.size() - 1).setLastSibling(false);
            }
            tempChilds.add(child);

            // 设置本节点的父节点标识拥有子节点
            myParent.setHasChild(true);

            // 初始化本节点层级----child显示属性
            child.setLevel(myParent.getLevel() + 1);

            // 初始化本节点为最后一个子节点----child显示属性
            child.setLastSibling(true);

            // 初始化本节点左侧空白空间----child显示属性
            if (myParent.getLevel() > 0) {
                // Children of the root (level 1) get no indent entries, while deeper children copy
                // the parent's list and add one. So level 2 has one entry, level 3 has two and
                // level 5 has four.
                child.getSpaceList().addAll(myParent.getSpaceList());
                child.getSpaceList().add(R.mipmap.children_space);
                // 最大缩进
                if (child.getSpaceList().size() > 4) {
                    // Indent is capped at four entries. A level-6 child would reach five, so its
                    // list is rebuilt with exactly four, and every deeper level stays at four.
                    child.getSpaceList().clear();
                    for (int i = 0; i < 4; i++) {
                        child.getSpaceList().add(R.mipmap.children_space);
                    }
                }

            }

            // 如果本节点拥有子节点
            if (current.getChildren() == null
                    || current.getChildren().size() == 0) {
                child.setHasChild(false);
            } else {
                // 设置本节点的子节点标识拥有子节点
                child.setHasChild(true);
            }
            if (child.isHasChild()) {
                addChild(child, current);
            }
        }
        // Assigns a new list rather than appending, so any children the parent held before are
        // replaced.
        myParent.setChildList(tempChilds);
    }

    public Comment getSelf() {
        return self;
    }

    public void setSelf(Comment self) {
        this.self = self;
    }

    public CommentTreeElement getParent() {
        return parent;
    }

    public void setParent(CommentTreeElement parent) {
        this.parent = parent;
    }

    public boolean isHasChild() {
        return isHasChild;
    }

    public void setHasChild(boolean isHasChild) {
        this.isHasChild = isHasChild;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public ArrayList<CommentTreeElement> getChildList() {
        return childList;
    }

    public void setChildList(ArrayList<CommentTreeElement> childList) {
        this.childList = childList;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isLastSibling() {
        return isLastSibling;
    }

    public void setLastSibling(boolean isLastSibling) {
        this.isLastSibling = isLastSibling;
    }

    public ArrayList<Integer> getSpaceList() {
        return spaceList;
    }

    public void setSpaceList(ArrayList<Integer> spaceList) {
        this.spaceList = spaceList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "CommentTreeElement [self=" + self.size() + ", level=" + level
                + ", isHasChild=" + isHasChild + ", isExpanded=" + isExpanded
                + ", childList=" + childList.size() + ", isLastSibling="
                + isLastSibling + ", spaceList=" + spaceList + ", position="
                + position + "]";
    }
}
