/*
 * Loads the full gift list asynchronously from the remote source and sends it to every registered
 * listener, with each GiftApi turned into a Gift. Failures reach listeners without the error
 * message.
 */
package naxi.core.domain;

import java.util.ArrayList;
import java.util.List;

import naxi.core.common.di.BaseObservable;
import naxi.core.data.source.remote.RemoteDataSource;
import naxi.core.data.source.remote.networking.model.Gift;
import naxi.core.data.source.remote.networking.model.GiftApi;

public class GetGiftsUseCase extends BaseObservable<GetGiftsUseCase.Listener> {

    private final RemoteDataSource mRemoteDataSource;

    public GetGiftsUseCase(RemoteDataSource remoteDataSource) {
        mRemoteDataSource = remoteDataSource;
    }

    public void getGifts() {
        mRemoteDataSource.getGifts(new RemoteDataSource.GiftsListener() {

            @Override
            public void onSuccess(List<GiftApi> giftApis) {
                for (Listener listener : getListeners()) {
                    // mapToGifts runs once per listener, building a separate list for each.
                    listener.onLoadGiftsSuccess(mapToGifts(giftApis));
                }
            }

            @Override
            public void onFail(String message) {
                for (Listener listener : getListeners()) {
                    listener.onLoadGiftsFailed();
                }
            }
        });
    }

    /**
     * Keeps the input order and turns the start and end dates into Date objects with toDate. An
     * entry with a null startDate or endDate throws, and an empty input yields an empty list.
     */
    private List<Gift> mapToGifts(List<GiftApi> giftApis) {
        List<Gift> gifts = new ArrayList<>();

        Gift gift;
        for (GiftApi giftApi : giftApis) {
            // A fresh Gift on each pass matters, since reusing one object would leave every list
            // slot pointing at the last entry.
            gift = new Gift();
            gift.id = giftApi.id;
            gift.description = giftApi.description;
            gift.name = giftApi.name;
            gift.image = giftApi.image;
            gift.isFinished = giftApi.isFinished;
            gift.startDate = giftApi.startDate.toDate();
            gift.endDate = giftApi.endDate.toDate();
            gifts.add(gift);
        }

        return gifts;
    }

    public interface Listener {
        void onLoadGiftsSuccess(List<Gift> gifts);
        void onLoadGiftsFailed();
    }

}
