/*
 * Fetches the comments for one id from the remote source and sends the outcome to every registered
 * listener. A success maps the API comments to Comment objects, and a failure is reported without
 * its message.
 */
package naxi.core.domain;

import java.util.List;
import java.util.stream.Collectors;

import naxi.core.common.di.BaseObservable;
import naxi.core.data.source.remote.RemoteDataSource;
import naxi.core.data.source.remote.networking.model.Comment;
import naxi.core.data.source.remote.networking.model.CommentApi;

public class GetCommentsUseCase extends BaseObservable<GetCommentsUseCase.Listener> {

    private final RemoteDataSource mRemoteDataSource;

    public GetCommentsUseCase(RemoteDataSource remoteDataSource) {
        mRemoteDataSource = remoteDataSource;
    }

    public void getComments(String id) {
        mRemoteDataSource.getComments(id, new RemoteDataSource.CommentsListener() {

            @Override
            public void onSuccess(List<CommentApi> commentApis) {
                // map runs once per listener, so each listener gets its own freshly built list;
                // with no listeners nothing is mapped.
                for (Listener listener : getListeners()) {
                    listener.onLoadCommentsSuccess(map(commentApis));
                }
            }

            @Override
            public void onFail(String message) {
                for (Listener listener : getListeners()) {
                    listener.onLoadCommentsFailed();
                }
            }

        });
    }

    /**
     * Fields are copied one to one, and time becomes a Date through toDate, so any entry whose
     * time is null throws. An empty input gives an empty list.
     */
    private List<Comment> map(List<CommentApi> commentApis) {
        return commentApis.stream().map(comment -> {
            return new Comment(
                    comment.id,
                    comment.message,
                    comment.name,
                    comment.phone,
                    comment.position,
                    comment.source,
                    comment.time.toDate()
            );
        }).collect(Collectors.toList());
    }

    public interface Listener {
        void onLoadCommentsSuccess(List<Comment> comments);
        void onLoadCommentsFailed();
    }

}
