/*
 * Robolectric tests of the survey that the contents-maker banner opens. The banner starts
 * UserEventSurvey for a result; the test builds that activity from the started intent, fills it
 * in, and hands its result back to the contents screen with receiveResult. The survey's Done
 * button checks the answers in order and shows a popup for the first thing missing. Only after
 * every answer and a share does it finish with the success result, which the contents screen turns
 * into a reward of five hangers, given once. AppConstent.CURRENT_ACTIVITY is a shared static that
 * changes as screens come and go, so it is asserted at each hand-over.
 */
package com.sylavio.shinvatar.contents;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.InAppConstent;
import com.sylavio.shinvatar.dialog.InAppHangerBuyDoneDialog;
import com.sylavio.shinvatar.dialog.OneButtonDialog;
import com.sylavio.shinvatar.util.UserEventSurvey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentsSurveyTest extends ContentsTestSupport {
    /**
     * Set by each test before done or answer is called; both helpers read from it.
     */
    private UserEventSurvey survey;

    /** Taps Done and returns the popup's message, or null when the survey closed. */
    private String done() {
        // Done either complains with a OneButtonDialog or closes the survey. shown returns null
        // when no such dialog appeared, which is how the close case is told apart.
        survey.findViewById(R.id.activity_survey_done_button).performClick();
        idle();
        OneButtonDialog popup = shown(OneButtonDialog.class);
        if (popup == null) return null;
        // The popup is dismissed first, and its message is then read from the dialog's own views.
        popup.dismiss();
        return ((TextView) popup.findViewById(R.id.dialog_button_textview_message)).getText().toString();
    }

    private void answer(int spinner, int position) {
        ((Spinner) survey.findViewById(spinner)).setSelection(position);
        // Runs the spinner's selection callback, which only fires once the looper is idle.
        idle();
    }

    @Test
    public void surveyFromTheBannerNeedsEveryAnswerAndAShareAndThenGivesFiveHangersOnce() {
        open();
        // The contents screen starts with 3 hangers stored, the baseline for the +5 reward checked
        // below.
        assertEquals(3, hangerPrefs());
        View banner = contents.findViewById(R.id.activity_contents_survey_banner_imageview);
        banner.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(contents).getNextStartedActivityForResult();
        assertEquals(AppConstent.REQUEST_CODE_GO_USER_SERVEY_EVENT_ACTIVITY, opened.requestCode);
        assertEquals(UserEventSurvey.class.getName(), opened.intent.getComponent().getClassName());
        // The survey is built from the very intent the banner started, so whatever the banner put
        // in it reaches the survey.
        survey = Robolectric.buildActivity(UserEventSurvey.class, opened.intent).setup().get();
        idle();
        // While the survey is in front the shared marker is 6. After it finishes it goes back to
        // 2.
        assertEquals(6, AppConstent.CURRENT_ACTIVITY);

        // Each Done names the first unanswered question. Nothing answered gives alarm_1, question
        // 1 answered gives alarm_2, and with questions 2 and 3 answered it moves straight on to
        // alarm_4.
        assertEquals(survey.getString(R.string.dialog_survey_alarm_1), done());
        answer(R.id.activity_survey_question_text1_spinner, 2);
        assertEquals(survey.getString(R.string.dialog_survey_alarm_2), done());
        answer(R.id.activity_survey_question_text2_spinner, 1);
        answer(R.id.activity_survey_question_text3_spinner, 3);
        assertEquals(survey.getString(R.string.dialog_survey_alarm_4), done());
        RecyclerView categories = survey.findViewById(R.id.activity_survey_question4_recyclerview);
        assertEquals(6, categories.getAdapter().getItemCount());
        // The tap goes to the thumbnail inside the row, not to the row itself, and that marks
        // category 1 with its selected overlay.
        categories.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.recyclerview_survey_item_thumbnail_imageview).performClick();
        idle();
        assertEquals(View.VISIBLE, categories.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.recyclerview_style_category_item_thumbnail_selected_imageview).getVisibility());
        // With all four questions answered, Done still asks for a share before the survey can
        // close.
        assertEquals(survey.getString(R.string.dialog_survey_alarm_share), done());

        survey.findViewById(R.id.activity_survey_share_button).performClick();
        // The share button starts a chooser that wraps an ACTION_SEND intent. Its text starts with
        // the play_shinvatar_text string.
        Intent chooser = shadowOf(survey).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(survey.getString(R.string.play_shinvatar_text)));

        // After the share, Done shows no popup and finishes the survey with the success result.
        assertEquals(null, done());
        assertTrue(survey.isFinishing());
        assertEquals(AppConstent.ACTIVITY_RESULT_SURVEY_EVENT_SUCCESS, shadowOf(survey).getResultCode());
        assertEquals(2, AppConstent.CURRENT_ACTIVITY);
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(survey).getLoggedEvents();
        // The last four logged events are the four answers, in question order. Question 1 logs the
        // chosen survey_text1 string at position 2. Questions 2 and 3 log the chosen spinner
        // positions 1 and 3 as text. Question 4 logs "2" for the category at adapter position 1.
        List<Pair<String, Bundle>> answers = events.subList(events.size() - 4, events.size());
        String[] types = {AppConstent.FIREBASE_EVENT_CONTENT_TYPE_SURVEY_QUES_1, AppConstent.FIREBASE_EVENT_CONTENT_TYPE_SURVEY_QUES_2,
                AppConstent.FIREBASE_EVENT_CONTENT_TYPE_SURVEY_QUES_3, AppConstent.FIREBASE_EVENT_CONTENT_TYPE_SURVEY_QUES_4};
        String[] values = {survey.getResources().getStringArray(R.array.survey_text1)[2], "1", "3", "2"};
        for (int i = 0; i < 4; i++) {
            assertEquals(FirebaseAnalytics.Event.SELECT_CONTENT, answers.get(i).first);
            assertEquals(types[i], answers.get(i).second.getString("content_type"));
            assertEquals(values[i], answers.get(i).second.getString("item_id"));
        }

        // Hands the survey's own result code and data back to the contents screen, as the system
        // would when the survey closes.
        shadowOf(contents).receiveResult(opened.intent, shadowOf(survey).getResultCode(), shadowOf(survey).getResultIntent());
        idle();
        // 3 stored + 5 reward = 8, both in the preferences and in the static the rest of the app
        // reads.
        assertEquals(8, hangerPrefs());
        assertEquals(8, InAppConstent.MY_HANGERS_POINT);
        InAppHangerBuyDoneDialog reward = shown(InAppHangerBuyDoneDialog.class);
        assertEquals(R.drawable.hanger_image_5,
                shadowOf(reward.findViewById(R.id.dialog_hanger_imageview).getBackground()).getCreatedFromResId());
        // After the reward the banner is hidden, so the survey can't be opened from it again.
        assertEquals(View.GONE, banner.getVisibility());

        // the reward is given once
        reward.dismiss();
        // receiveResult is matched to a started request, so the survey is started again first. A
        // second success result must leave the total at 8 and show no reward dialog.
        contents.startActivityForResult(opened.intent, AppConstent.REQUEST_CODE_GO_USER_SERVEY_EVENT_ACTIVITY);
        shadowOf(contents).receiveResult(opened.intent, AppConstent.ACTIVITY_RESULT_SURVEY_EVENT_SUCCESS, new Intent());
        assertEquals(8, hangerPrefs());
        assertNull(shown(InAppHangerBuyDoneDialog.class));
    }

    @Test
    public void leavingTheSurveyWithBackGivesNothing() {
        open();
        contents.findViewById(R.id.activity_contents_survey_banner_imageview).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(contents).getNextStartedActivityForResult();
        survey = Robolectric.buildActivity(UserEventSurvey.class, opened.intent).setup().get();
        // Back finishes the survey with its default result code and no data. The contents screen
        // then gives nothing and keeps the banner.
        survey.onBackPressed();
        assertTrue(survey.isFinishing());
        assertEquals(2, AppConstent.CURRENT_ACTIVITY);
        shadowOf(contents).receiveResult(opened.intent, shadowOf(survey).getResultCode(), null);
        assertEquals(3, hangerPrefs());
        assertEquals(View.VISIBLE, contents.findViewById(R.id.activity_contents_survey_banner_imageview).getVisibility());
    }
}
