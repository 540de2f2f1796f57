package com.brirarel.model;

/**
 * One comment of a story, as the comment list shows it.
 */
public class Comment {

    private String id;
    private String userId;
    private String name;
    private String comment;
    /**
     * UTC "yyyy-MM-dd HH:mm:ss", as the server sends it.
     */
    private String createdAt;
    private String gender;

    public Comment(String id, String userId, String name, String comment, String createdAt, String gender) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.comment = comment;
        this.createdAt = createdAt;
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getGender() {
        return gender;
    }
}
