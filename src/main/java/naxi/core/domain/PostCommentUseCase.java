package naxi.core.domain;

import naxi.core.common.di.BaseObservable;
import naxi.core.data.source.remote.RemoteDataSource;
import naxi.core.data.source.remote.networking.model.Comment;

/**
 * This UseCase will post comment to API
 */

public class PostCommentUseCase extends BaseObservable<PostCommentUseCase.Listener> {

    private final RemoteDataSource mRemoteDataSource;

    public PostCommentUseCase(RemoteDataSource remoteDataSource) {
        mRemoteDataSource = remoteDataSource;
    }

    /**
     * Use this method for posting comment to API
     *
     * @param giftId  id of the gift the comment is for
     * @param comment data
     */
    public void postComment(String giftId, Comment comment) {
        // The outcome arrives only through the listener callbacks. Each registered listener hears
        // either success or failure for this call.
        mRemoteDataSource.postComment(giftId, comment, new RemoteDataSource.PostCommentListener() {
            @Override
            public void onSuccess() {
                for (Listener listener : getListeners()) {
                    listener.onPostCommentSuccess();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // The data source's error message is not passed on, so listeners learn only that
                // the post failed.
                for (Listener listener : getListeners()) {
                    listener.onPostCommentFailed();
                }
            }
        });
    }

    public interface Listener {
        void onPostCommentSuccess();
        void onPostCommentFailed();
    }
}
