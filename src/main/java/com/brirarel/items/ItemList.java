package com.brirarel.items;

import com.brirarel.MyApplication;
import com.brirarel.model.StoryInfo;

/**
 * Static lookups and updates over MyApplication.topicItems. Items match by exact story id through
 * equals, and when ids repeat the first match wins.
 */
public class ItemList {

    /**
     * Returns null when no id matches. Every stored item needs a non-null id, because getId() is
     * dereferenced.
     */
    public static StoryInfo findItem(String id)
    {
        for (int i = 0; i < MyApplication.topicItems.size(); i++)
        {
            if (MyApplication.topicItems.get(i).getId().equals(id))
                return MyApplication.topicItems.get(i);
        }

        return null;
    }

    public static void updateCommentCount(String id, Integer commentCount)
    {
        int index = findIndex(id);
        if (index != -1)
        {
            MyApplication.topicItems.get(index).setCommentCount(commentCount);
        }
    }

    /**
     * The item is always marked viewed.
     */
    public static void updateViewCount(String id, Integer viewCount)
    {
        int index = findIndex(id);
        if (index != -1)
        {
            MyApplication.topicItems.get(index).setViewed(true);
            MyApplication.topicItems.get(index).setViewCount(viewCount);
        }
    }

    public static void updateLikes(String id, Integer likeCount, Boolean liked)
    {
        int index = findIndex(id);

        if (index != -1)
        {
            MyApplication.topicItems.get(index).setLikeCount(likeCount);
            MyApplication.topicItems.get(index).setLiked(liked);
        }
    }

    /**
     * Upsert: all five fields of the first match are overwritten, or a new StoryInfo is appended
     * when the id is absent.
     */
    public static void saveItem(String id, Integer likeCount, Integer commentCount, Integer viewCount, Boolean liked, Boolean viewed)
    {
        int index = findIndex(id);

        if (index != -1)
        {
            MyApplication.topicItems.get(index).setLikeCount(likeCount);
            MyApplication.topicItems.get(index).setCommentCount(commentCount);
            MyApplication.topicItems.get(index).setViewCount(viewCount);
            MyApplication.topicItems.get(index).setLiked(liked);
            MyApplication.topicItems.get(index).setViewed(viewed);
        }
        else {
            MyApplication.topicItems.add(new StoryInfo(id, likeCount, commentCount, viewCount, liked, viewed));
        }
    }

    /**
     * Linear scan; -1 makes every setter except saveItem a silent no-op.
     */
    private static int findIndex(String id)
    {
        for (int i = 0; i < MyApplication.topicItems.size(); i++)
        {
            if (MyApplication.topicItems.get(i).getId().equals(id))
            {
                return i;
            }
        }

        return -1;
    }
}
