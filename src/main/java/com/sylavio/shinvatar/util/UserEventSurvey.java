/*
 * Collects answers to a four-question survey and requires one share action, then returns a success
 * result to the launching activity. Three spinners fill the first three slots of
 * selectedQuestIndex, and a horizontal image list fills the fourth. onClickSurveyEventDone uses
 * isCheckSurveyDone to check every slot and the share flag. It then either sends the answers to
 * analytics and finishes, or shows a popup naming the first missing step. The shared
 * AppConstent.CURRENT_ACTIVITY value gates the background media player in onResume and onStop.
 */
package com.sylavio.shinvatar.util;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.ColorValueConstent;
import com.sylavio.shinvatar.dialog.PopupManager;

import java.io.IOException;
import java.io.InputStream;

public class UserEventSurvey extends AppCompatActivity {
    private Spinner text1Spinner;
    private Spinner text2Spinner;
    private Spinner text3Spinner;
    private RecyclerView surveyQuestionRecyclerview;
    /**
     * One answer per question, reset to -1 in initView. Slots 0 to 2 hold the spinner position and
     * slot 3 holds the chosen category position plus one. Any value below 1 counts as unanswered,
     * so spinner position 0 never satisfies a question.
     */
    int[] selectedQuestIndex = new int[4];
    private FrameLayout surveyQuestionButton;
    /**
     * Set once the share chooser or its fallback has been started and never cleared, so one share
     * per activity instance is enough.
     */
    boolean isClickShareButton = false;

    AssetManager assetManager = null;
    /**
     * Text of the entry chosen in the first spinner, sent to analytics in place of its index.
     */
    String userYear = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Marks this screen in the shared value that onResume and onStop check before starting
            // or stopping the media player. Back press and a finished survey set it to 2 again.
            AppConstent.CURRENT_ACTIVITY = 6;
            setContentView(R.layout.activity_user_event_survey);
            // Must be set before initView, because binding list items reads images through it.
            assetManager = getApplication().getAssets();
            initView();
        }
        catch(Exception e) {
            // Any failure during setup is only logged, and only when error messages are enabled;
            // the activity stays open.
            if(AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(AppConstent.CURRENT_ACTIVITY == 6) AppConstent.startMediaPlayer(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(AppConstent.CURRENT_ACTIVITY == 6) AppConstent.stopMediaPlayer(this);
        CustomIndicator.showStop();
    }

    /**
     * Returns true only when every slot is 1 or more and the share button was used. Example: {2,
     * 1, 3, -1} is false because no category was tapped, and {2, 1, 3, 4} stays false until
     * isClickShareButton is set.
     */
    public boolean isCheckSurveyDone() {
        boolean isDone = true;
        for(int i = 0; i < selectedQuestIndex.length; i++) {
            if(selectedQuestIndex[i] < 1) { isDone = false; }
        }
        return isClickShareButton ? isDone : false;
    }

    public void initView() {
        // Survey text init
        for(int i = 0; i < selectedQuestIndex.length; i++) {
            // A spinner may report its initial position 0 to its listener; 0 is still below 1, so
            // that report does not count as an answer.
            selectedQuestIndex[i] = -1;
        }

        text1Spinner = findViewById(R.id.activity_survey_question_text1_spinner);
        text2Spinner = findViewById(R.id.activity_survey_question_text2_spinner);
        text3Spinner = findViewById(R.id.activity_survey_question_text3_spinner);

        // Each spinner takes its entries from a string-array resource, and its listener stores
        // only the chosen position in its own slot.
        ArrayAdapter<CharSequence> text1 = ArrayAdapter.createFromResource(this, R.array.survey_text1, android.R.layout.simple_spinner_item);
        text1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        text1Spinner.setAdapter(text1);
        text1Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedQuestIndex[0] = position;
                // Keeps the chosen entry's text for the first analytics event.
                userYear = (String)parent.getItemAtPosition(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        }) ;

        ArrayAdapter<CharSequence> text2 = ArrayAdapter.createFromResource(this, R.array.survey_text2, android.R.layout.simple_spinner_item);
        text2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        text2Spinner.setAdapter(text2);

        text2Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedQuestIndex[1] = position;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ArrayAdapter<CharSequence> text3 = ArrayAdapter.createFromResource(this, R.array.survey_text3, android.R.layout.simple_spinner_item);
        text3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        text3Spinner.setAdapter(text3);
        text3Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedQuestIndex[2] = position;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Survey category init
        surveyQuestionRecyclerview = findViewById(R.id.activity_survey_question4_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal layout so the category images scroll side by side; the adapter shows one item
        // per entry in ColorValueConstent.survey_category.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        surveyQuestionRecyclerview.setLayoutManager(linearLayoutManager);
        surveyQuestionRecyclerview.setItemAnimator(new DefaultItemAnimator());
        CategoryAdpater adpater = new CategoryAdpater();
        surveyQuestionRecyclerview.setAdapter(adpater);
    }

    @Override
    public void onBackPressed() {
        if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) { AppConstent.soundEffectManager.play(0); }
        // Leaving this way never calls setResult, so the caller receives the default canceled
        // result.
        AppConstent.CURRENT_ACTIVITY = 2;
        finish();
    }

    public void onClickSurveyEventDone(View v) {
        if(isCheckSurveyDone()) {
            Intent intent = new Intent();
            // The survey success code is what the launching activity receives; the empty intent
            // carries no extras.
            setResult(AppConstent.ACTIVITY_RESULT_SURVEY_EVENT_SUCCESS, intent);
            AppConstent.CURRENT_ACTIVITY = 2;

            // firebase analytics
            AppConstent.sendFirebaseAnalytics(getApplicationContext(), userYear, AppConstent.FIREBASE_EVENT_CONTENT_TYPE_SURVEY_QUES_1);
            // Questions 2 to 4 are sent as their stored numbers, so question 4 sends position plus
            // one; the third image, for example, sends 3.
            AppConstent.sendFirebaseAnalytics(getApplicationContext(), String.valueOf(selectedQuestIndex[1]), AppConstent.FIREBASE_EVENT_CONTENT_TYPE_SURVEY_QUES_2);
            AppConstent.sendFirebaseAnalytics(getApplicationContext(), String.valueOf(selectedQuestIndex[2]), AppConstent.FIREBASE_EVENT_CONTENT_TYPE_SURVEY_QUES_3);
            AppConstent.sendFirebaseAnalytics(getApplicationContext(), String.valueOf(selectedQuestIndex[3]), AppConstent.FIREBASE_EVENT_CONTENT_TYPE_SURVEY_QUES_4);

            finish();
        }
        else {
            String alertMessage = getString(R.string.dialog_survey_alarm_1);
            // Checks run in question order and stop at the first gap, so only one missing step is
            // named. The share message appears only when all four answers are set.
            if (selectedQuestIndex[0] < 1) alertMessage = getString(R.string.dialog_survey_alarm_1);
            else if (selectedQuestIndex[1] < 1) alertMessage = getString(R.string.dialog_survey_alarm_2);
            else if (selectedQuestIndex[2] < 1) alertMessage = getString(R.string.dialog_survey_alarm_3);
            else if (selectedQuestIndex[3] < 1) alertMessage = getString(R.string.dialog_survey_alarm_4);
            else if (!isClickShareButton) alertMessage = getString(R.string.dialog_survey_alarm_share);

            PopupManager.showOneButtonPopup(this, alertMessage, "OK");
        }
    }

    public Bitmap getAssetsBitmap(String filename) {
        // Reads survey_category/<filename> from assets. Returns null when the file cannot be
        // opened or decoded or memory runs out; a null bitmap leaves the item without an image.
        String assetPath = "survey_category" + "/" + filename;
        Bitmap bitmap = null;

        try (InputStream stream = assetManager.open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
        } catch(OutOfMemoryError ome){
            // On out-of-memory a garbage collection is requested and null is returned for this
            // image.
            System.gc();
        } catch (Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
        return bitmap;
    }

    private class CategoryAdpater extends RecyclerView.Adapter<CategoryAdpater.CategoryListViewHolder> {
        /**
         * Adapter position of the highlighted category, -1 until the first tap or key press.
         */
        private int selectedItem = -1;

        public class CategoryListViewHolder extends RecyclerView.ViewHolder {
            private int oldSelectedItem = -1;
            private ImageView itemImageView;
            private ImageView selectedImageView;

            public CategoryListViewHolder(View itemView) {
                super(itemView);

                itemImageView = itemView.findViewById(R.id.recyclerview_survey_item_thumbnail_imageview);
                selectedImageView = itemView.findViewById(R.id.recyclerview_style_category_item_thumbnail_selected_imageview);
                itemImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Redraws the old item first so its mark is cleared, then stores the
                        // tapped position and redraws that item with the mark. Example: tapping
                        // the third image sets selectedItem to 2 and slot 3 to 3.
                        notifyItemChanged(selectedItem);
                        CategoryListViewHolder.this.oldSelectedItem = outerAdapter().selectedItem;
                        selectedItem = surveyQuestionRecyclerview.getChildAdapterPosition(itemView);
                        notifyItemChanged(selectedItem);
                        selectedQuestIndex[3] = (selectedItem + 1);
                    }
                });
            }

            final CategoryAdpater outerAdapter() {
                return CategoryAdpater.this;
            }
        }

        public CategoryAdpater() {

        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);

            // Up and down D-pad presses move the highlight by one item. Only key-down events are
            // handled, and other keys return false so they are not consumed. Moving this way
            // changes only the highlight; selectedQuestIndex[3] is set by taps alone.
            recyclerView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return false;
                    }

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            return tryMoveSelection(layoutManager, 1);
                        case KeyEvent.KEYCODE_DPAD_UP:
                            return tryMoveSelection(layoutManager, -1);
                    }

                    return false;
                }
            });
        }

        @Override
        public CategoryListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_survey_category_item, null);

            return new CategoryListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CategoryListViewHolder holder, int position) {
            // Selection state is set again on every bind, so a recycled holder never keeps an old
            // mark.
            holder.itemView.setSelected(selectedItem == position);

            String fileName = ColorValueConstent.survey_category[position];
            // The image is decoded from assets again on every bind.
            Bitmap bitmap = getAssetsBitmap(fileName + ".png");
            holder.itemImageView.setImageBitmap(bitmap);

            if(selectedItem == position) holder.selectedImageView.setVisibility(View.VISIBLE);
            else holder.selectedImageView.setVisibility(View.INVISIBLE);
        }

        @Override
        public int getItemCount() {
            return ColorValueConstent.survey_category.length;
        }

        private boolean tryMoveSelection(RecyclerView.LayoutManager lm) {
            // set selection.
            if(selectedItem < 0 || selectedItem >= getItemCount()){
                return false;
            }

            lm.scrollToPosition(selectedItem);
            return true;
        }

        private boolean tryMoveSelection(RecyclerView.LayoutManager lm, int direction) {
            // Refuses a move past either end and returns false, leaving the key unconsumed.
            // Example: with 5 categories and selectedItem 4, DOWN tries 5 and is refused. With
            // selectedItem -1, UP tries -2 and is refused, while DOWN selects 0.
            int tryingIndex = selectedItem + direction;

            // set selection.
            if(tryingIndex < 0 || tryingIndex >= getItemCount()){
                return false;
            }

            notifyItemChanged(selectedItem);
            selectedItem = tryingIndex;
            notifyItemChanged(selectedItem);

            // scroll.
            lm.scrollToPosition(selectedItem);
            return true;
        }
    }

    public void onSurveyShareClick(View v) {
        // The shared text is the app's string followed by its store page address.
        String share_text = getString(R.string.play_shinvatar_text) + " https://play.google.com/store/apps/details?id=com.sylavio.shinvatar";

        try {
            final Intent intent = new Intent(android.content.Intent.ACTION_SEND).setType("text/plain");
            // The share text goes out through the chooser; the share counts once it has opened.
            intent.putExtra(Intent.EXTRA_TEXT, share_text);
            startActivity(Intent.createChooser(intent, null));
            isClickShareButton = true;
        } catch(Exception e){
            // If the chooser cannot be started, the plain send intent is started directly, and the
            // share still counts.
            Intent marketIntent = new Intent(Intent.ACTION_SEND);
            marketIntent.setType("text/plain");
            marketIntent.putExtra(Intent.EXTRA_TEXT, share_text);
            startActivity(marketIntent);

            isClickShareButton = true;
        }
    }
}
