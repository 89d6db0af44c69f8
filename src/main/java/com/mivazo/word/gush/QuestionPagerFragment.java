package com.mivazo.word.gush;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivazo.word.gush.activity.MainActivity;
import com.mivazo.word.gush.model.Level;
import com.mivazo.word.gush.model.Question;
import com.mivazo.word.gush.utility.Constants;
import com.mivazo.word.gush.widget.QuestionPagerAdapter;

/**
 * The level's questions, one page each, opened at the activity's current question. Answers from
 * the pages are scored here.
 */
public class QuestionPagerFragment extends Fragment {
	private MainActivity activity;
	private ViewPager viewPager;
	private QuestionPagerAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_question_pager, container, false);

		activity = (MainActivity)getActivity();

		Level level = activity.getLevel(activity.getCurrentLevel() - 1);
		adapter = new QuestionPagerAdapter(getChildFragmentManager(), this, level.getQuestions());

		viewPager = (ViewPager)view.findViewById(R.id.view_pager);
		viewPager.setAdapter(adapter);
		// currentQuestion is one-based.
		viewPager.setCurrentItem(activity.getCurrentQuestion() - 1);

		return view;
	}

	/**
	 * Scores an answer to the current question and moves on to the next one, or to the results
	 * after the last. An answer to any other page is not taken, so none is answered twice; with
	 * too few coins to lose, the answer is not taken and the no-coins dialog opens.
	 */
	public void onAnswerSelected(Question question, int answer) {
		int position = activity.getCurrentQuestion() - 1;

		if (question != adapter.questions.get(activity.getQuestionsOrder()[position])) {
			return;
		}

		if (activity.getCoinsCount() < Constants.INCORRECT_ANSWER_LOSS) {
			activity.showNoCoinsDialog();
			return;
		}

		if (answer == question.getCorrectAnswer()) {
			activity.setCoinsCount(activity.getCoinsCount() + Constants.CORRECT_ANSWER_GAIN);
			activity.setCorrectAnswers(activity.getCorrectAnswers() + 1);
			activity.incrementCorrectAnswersCount();
			activity.playCorrectAnswerSound();
		} else {
			activity.setCoinsCount(activity.getCoinsCount() - Constants.INCORRECT_ANSWER_LOSS);
			activity.playIncorrectAnswerSound();
		}

		activity.setCurrentQuestion(activity.getCurrentQuestion() + 1);

		if (activity.getCurrentQuestion() > adapter.getCount()) {
			activity.showFragment(Constants.FRAGMENT_RESULTS);
		} else {
			viewPager.setCurrentItem(position + 1);
		}
	}
}
