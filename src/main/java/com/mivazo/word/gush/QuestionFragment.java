/*
 * Shows one question and up to four answers, hiding the answer views beyond the answer list. Each
 * shown answer carries its zero-based index as a tag, and a tap hands the question and that index
 * to the parent pager fragment. setQuestion must be called before the view is created, since
 * onCreateView reads the question, and setParentFragment before any tap.
 */
package com.mivazo.word.gush;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivazo.word.gush.model.Question;
import com.mivazo.word.gush.utility.FontManager;

/**
 * One question page. A tapped answer is handed to the pager fragment, which scores it.
 */
public class QuestionFragment extends Fragment implements View.OnClickListener {
	/**
	 * Answer i goes into the view at index i here; answers past the fourth are never shown.
	 */
	private static final int[] ANSWER_IDS = { R.id.txt_answer_1, R.id.txt_answer_2,
			R.id.txt_answer_3, R.id.txt_answer_4 };

	private QuestionPagerFragment parentFragment;
	private Question question;

	public void setParentFragment(QuestionPagerFragment parentFragment) {
		this.parentFragment = parentFragment;
	}

	public void setQuestion(Question question) {
		this.question = question;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_question, container, false);

		TextView txtQuestion = (TextView)view.findViewById(R.id.txt_question);
		txtQuestion.setTypeface(FontManager.get().getFontSemiBold());
		txtQuestion.setText(question.getQuestion());

		for (int i = 0; i < ANSWER_IDS.length; i++) {
			TextView txtAnswer = (TextView)view.findViewById(ANSWER_IDS[i]);

			// With three answers, for example, the fourth view is GONE and has no listener, so it
			// can't be tapped.
			if (i < question.getAnswers().size()) {
				txtAnswer.setTypeface(FontManager.get().getFontRegular());
				txtAnswer.setText(question.getAnswers().get(i));
				// The tag is the same zero-based index that getCorrectAnswer uses; onClick reads
				// it back as an Integer.
				txtAnswer.setTag(i);
				txtAnswer.setOnClickListener(this);
				// The answer sounds replace the system click sound.
				txtAnswer.setSoundEffectsEnabled(false);
			} else {
				txtAnswer.setVisibility(View.GONE);
			}
		}

		return view;
	}

	@Override
	public void onClick(View v) {
		// Whether the tap counts, and its score, is decided by the parent, not here.
		parentFragment.onAnswerSelected(question, (Integer)v.getTag());
	}
}
