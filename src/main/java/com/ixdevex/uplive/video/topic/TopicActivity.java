/*
 * Hosts one fragment in the container of feed_media_container; that fragment builds an
 * IndexManager and a TopicFragment controller, links each to the other and returns the
 * controller's view as its own. The fragment is added only on a fresh start, because after a
 * recreation the fragment manager restores it and adding it again would stack a second copy. Once
 * the pair is wired, a topic already held by the controller has its id passed to requestTopic.
 */
package com.ixdevex.uplive.video.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpActivity;
import com.ixdevex.uplive.proto.DynamicTopicOuterClass;

import unnamed.IndexManager;
import unnamed.TopicFragment;

/**
 * A topic's page, opened with the topic (DynamicTopic) under "topic": TopicFragment, its hot and
 * new videos; the topic's name, summary and counts come from the backend by its id.
 */
public class TopicActivity extends BaseUpActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_media_container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new TopicPageFragment()).commit();
        }
    }

    /** Runs the topic controller (TopicFragment) with its manager (IndexManager). */
    public static class TopicPageFragment extends BaseFragment {
        public TopicFragment controller;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            IndexManager indexManager = new IndexManager(this, inflater, container);
            manager = indexManager;
            // The manager has to exist first because the controller's constructor takes it;
            // setMainDC, the share listener and topicPage can only be set once the controller
            // exists.
            controller = new TopicFragment(indexManager, inflater, container);
            indexManager.setMainDC(controller);
            indexManager.shareUrlListener = controller::onShareUrlResponse;
            indexManager.topicPage = controller;
            DynamicTopicOuterClass.DynamicTopic topic = controller.topic;
            if (topic != null) {
                indexManager.requestTopic(topic.getTopicId());
            }
            return controller.getView();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // The controller is torn down with each view, not with the fragment, and onCreateView
            // builds a fresh manager and controller for the next view.
            controller.onDestroy();
        }
    }
}
