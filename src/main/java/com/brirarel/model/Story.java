/*
 * Holds one story of the list as a Serializable value. Identity and content fields are set once in
 * the constructor and are only read afterwards. likeCount, commentCount, viewCount, liked and
 * viewed have setters, so their values can change on the same object after it is built. typeId is
 * stored but has no getter here.
 */
package com.brirarel.model;

import java.io.Serializable;

/**
 * One reward link of the story list. Serializable, so it travels to the details screen as the
 * "cm_obj" extra.
 */
public class Story implements Serializable {

    /**
     * Every field is a String, int or boolean, which keeps the whole object serializable.
     */
    private String id;
    private String typeId;
    private String title;
    private String link;
    private String postedOn;
    private String description;
    private String imageUrl;
    private int likeCount;
    private int commentCount;
    private int viewCount;
    private boolean liked;
    private boolean viewed;
    /**
     * True when the link opens outside the app instead of being followed in a WebView.
     */
    private boolean externalLink;

    /**
     * The thirteen arguments map one to one onto the fields in declaration order. They are stored
     * as given, with no checks, so nulls and negative counts pass straight through.
     */
    public Story(String id, String typeId, String title, String link, String postedOn, String description, String imageUrl,
                 int likeCount, int commentCount, int viewCount, boolean liked, boolean viewed, boolean externalLink) {
        this.id = id;
        this.typeId = typeId;
        this.title = title;
        this.link = link;
        this.postedOn = postedOn;
        this.description = description;
        this.imageUrl = imageUrl;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.viewCount = viewCount;
        this.liked = liked;
        this.viewed = viewed;
        this.externalLink = externalLink;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getPostedOn() {
        return postedOn;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * The setter stores the count as given; any increment or decrement is left to the caller.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * liked and viewed are plain flags; changing one does not touch likeCount or viewCount.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public boolean isExternalLink() {
        return externalLink;
    }
}
