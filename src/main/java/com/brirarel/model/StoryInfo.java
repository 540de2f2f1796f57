/*
 * Holds the changeable counts and flags of one story under its id. Unlike Story, these fields are
 * boxed Integer and Boolean, so each one can be null as well as hold a value. The getters return
 * the boxed objects, and unboxing a null one into an int or boolean throws NullPointerException.
 */
package com.brirarel.model;

/**
 * The counts and flags of one story that the details and comments screens change, kept in
 * MyApplication.topicItems so the list picks them up on return.
 */
public class StoryInfo {

    private String id;
    private Integer likeCount;
    private Integer commentCount;
    private Integer viewCount;
    private Boolean liked;
    private Boolean viewed;

    /**
     * id is fixed here and has no setter.
     */
    public StoryInfo(String id, Integer likeCount, Integer commentCount, Integer viewCount, Boolean liked, Boolean viewed) {
        this.id = id;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.viewCount = viewCount;
        this.liked = liked;
        this.viewed = viewed;
    }

    public String getId() {
        return id;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getViewCount() {
        return viewCount;
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Returns the Boolean object; code that tests it directly in an if statement unboxes it and
     * fails when it is null.
     */
    public Boolean isLiked() {
        return liked;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public Boolean isViewed() {
        return viewed;
    }

    public void setViewed(Boolean viewed) {
        this.viewed = viewed;
    }
}
