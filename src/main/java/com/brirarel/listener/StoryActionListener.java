package com.brirarel.listener;

import com.brirarel.model.Story;

/**
 * Told when a row of the story list is tapped.
 */
public interface StoryActionListener {

    void onStoryClicked(Story story);
}
