/*
 * Feeds a pager with one QuestionFragment per page. Each fragment is linked to the parent pager
 * fragment and given the question that the hosting activity's order array picks for that page.
 */
package com.mivazo.word.gush.widget;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mivazo.word.gush.QuestionFragment;
import com.mivazo.word.gush.QuestionPagerFragment;
import com.mivazo.word.gush.activity.MainActivity;
import com.mivazo.word.gush.model.Question;
import com.mivazo.word.gush.utility.Constants;

import java.util.List;

public class QuestionPagerAdapter extends FragmentPagerAdapter {

    public QuestionPagerFragment parentFragment;
    public List<Question> questions;

    public QuestionPagerAdapter(FragmentManager fm, QuestionPagerFragment parentFragment,
                                List<Question> questions) {
        super(fm);
        this.parentFragment = parentFragment;
        this.questions = questions;
    }

    @Override
    public int getCount() {
        // Shows at most QUESTIONS_LIMIT pages, and none when questions is empty.
        return Math.min(questions.size(), Constants.QUESTIONS_LIMIT);
    }

    @Override
    public long getItemId(int position) {
        // The id is the page position, so FragmentPagerAdapter reuses a cached fragment for a
        // position even if the question list changes.
        return position;
    }

    @Override
    public QuestionFragment getItem(int position) {
        MainActivity activity = (MainActivity) parentFragment.getActivity();
        QuestionFragment fragment = new QuestionFragment();
        fragment.setParentFragment(parentFragment);
        // The order array maps a page to a question, so it needs at least getCount() valid indexes
        // into questions; with order {2,0,1}, page 0 shows questions.get(2).
        fragment.setQuestion(questions.get(activity.getQuestionsOrder()[position]));
        return fragment;
    }
}
