/*
 * Shows a form for a name, phone and message, and posts it as a comment on one gift through the
 * post-comment use case. Dependencies come from the composition root in onCreate, where the dialog
 * also registers as the use case's listener; it unregisters in onDestroyView. Saved contact
 * details prefill the form when the user chose to keep them, and each send saves the current
 * details again. The use case answers through onPostCommentSuccess or onPostCommentFailed. Both
 * hide the progress bar; success records the gift as commented and closes the dialog, while
 * failure shows a failure message.
 */
package cubes.naxiplay.screens.single_reward;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cubes.naxiplay.databinding.PopupParticipateBinding;
import cubes.naxiplay.screens.common.BaseDialog;
import cubes.naxiplay.screens.common.DialogsEventBus;
import cubes.naxiplay.screens.common.screen_navigator.ScreenNavigator;

import java.util.Date;

import naxi.core.data.source.local.LocalDataSource;
import naxi.core.data.source.local.model.CommentData;
import naxi.core.data.source.remote.networking.model.Comment;
import naxi.core.domain.PostCommentUseCase;

public class ParticipateDialog extends BaseDialog implements PostCommentUseCase.Listener {
    private PopupParticipateBinding mBinding;

    private String mGiftId;
    private ScreenNavigator mScreenNavigator;
    private LocalDataSource mLocalDataSource;
    private PostCommentUseCase mPostCommentUseCase;
    private DialogsEventBus mDialogsEventBus;

    /**
     * The gift id travels in the arguments bundle so it survives re-creation, and onCreate reads
     * it back under the same key.
     */
    public static ParticipateDialog newInstance(String giftId) {
        Bundle bundle = new Bundle();
        ParticipateDialog fragment = new ParticipateDialog();
        bundle.putSerializable("giftId", giftId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGiftId = getArguments().getString("giftId");
        mPostCommentUseCase = getCompositionRoot().getPostCommentUseCase();
        mPostCommentUseCase.registerListener(this);
        mScreenNavigator = getCompositionRoot().getScreenNavigator();
        mDialogsEventBus = getCompositionRoot().getDialogsEventBus();
        mLocalDataSource = getCompositionRoot().getLocalDataSource();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = PopupParticipateBinding.inflate(inflater, container, false);
        // The progress bar stays hidden until a send is in flight; INVISIBLE keeps its layout
        // space.
        mBinding.progressBar.setVisibility(View.INVISIBLE);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.cancel.setOnClickListener(view1 -> dismiss());
        mBinding.send.setOnClickListener(view1 -> sendComment());

        // Saved details are absent on first use. When present, the checkbox state is restored even
        // if the fields are left blank.
        CommentData commentData = mLocalDataSource.getCommentData();
        if (commentData != null) {
            mBinding.checkbox.setChecked(commentData.showData);
            if (commentData.showData) {
                mBinding.nameSurname.setText(commentData.nameSurname);
                mBinding.phone.setText(commentData.phone);
            }
        }
    }

    private void sendComment() {
        String name = mBinding.nameSurname.getText().toString().trim();
        String phone = mBinding.phone.getText().toString().trim();
        String message = mBinding.comment.getText().toString().trim();

        // All three trimmed fields must be non-empty, so input made only of spaces is rejected
        // with a toast and nothing is posted.
        if (name.isEmpty() || phone.isEmpty() || message.isEmpty()) {
            mScreenNavigator.showToast("Molim Vas, popunite sva polja");
        } else {
            Comment comment = new Comment();
            comment.message = message;
            comment.name = name;
            comment.phone = phone;
            // Position and source are the same fixed values for every comment sent from this
            // dialog, and time is the moment of sending.
            comment.position = 10;
            comment.source = "android";
            comment.time = new Date();

            mBinding.progressBar.setVisibility(View.VISIBLE);
            mPostCommentUseCase.postComment(mGiftId, comment);

            // Contact details and the checkbox choice are saved right after the post starts,
            // before its result is known, so they persist even if it fails.
            CommentData commentData = new CommentData();
            commentData.nameSurname = comment.name;
            commentData.phone = comment.phone;
            commentData.showData = mBinding.checkbox.isChecked();
            mLocalDataSource.saveCommentData(commentData);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPostCommentUseCase.unregisterListener(this);
    }

    @Override
    public void onPostCommentSuccess() {
        // Marking the gift locally feeds the reward screen's already-commented check; the event
        // bus then asks its listeners to refresh comments.
        mLocalDataSource.saveCommentedGift(mGiftId);
        mDialogsEventBus.refreshComments();
        mBinding.progressBar.setVisibility(View.INVISIBLE);
        dismiss();
    }

    @Override
    public void onPostCommentFailed() {
        // The dialog stays open on failure, so the typed input remains for another try.
        mBinding.progressBar.setVisibility(View.INVISIBLE);
        mScreenNavigator.showOnFailMessage();
    }
}
