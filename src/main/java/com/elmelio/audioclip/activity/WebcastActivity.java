/*
 * Loads the radio stations through RadioApi and lists them by name. On success the list is wrapped
 * in a StationAdapter, and on failure a toast shows the error message. A tap starts MusicService
 * with that station's URL, marks the shared paused flag false and opens the player on the tapped
 * index through openPlayer, which is inherited from BaseMusicActivity.
 */
package com.elmelio.audioclip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelio.audioclip.R;
import com.elmelio.audioclip.wlguangbo.MusicService;
import com.elmelio.audioclip.wlguangbo.base.BaseMusicActivity;
import com.elmelio.audioclip.wlguangbo.beans.StationBean;
import com.elmelio.audioclip.wlguangbo.http.serviceapi.RadioApi;
import com.elmelio.audioclip.wlguangbo.http.subscribers.HttpSubscriber;
import com.elmelio.audioclip.wlguangbo.http.subscribers.SubscriberOnListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The radio station list from RadioApi. A tap starts the station in MusicService (extra "url")
 * and opens PlayActivity on it.
 */
public class WebcastActivity extends BaseMusicActivity {
    private RecyclerView rvStation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webcast);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        rvStation = findViewById(R.id.rv_station);
        rvStation.setLayoutManager(new LinearLayoutManager(this));
        // The list arrives asynchronously. The RecyclerView has no adapter, and shows nothing,
        // until it does.
        RadioApi.getInstance().getStations(new HttpSubscriber<>(new SubscriberOnListener<List<StationBean>>() {
            @Override
            public void onSucceed(List<StationBean> result) {
                // The result is copied into an ArrayList, the list type that playStation and
                // openPlayer take.
                rvStation.setAdapter(new StationAdapter(new ArrayList<>(result)));
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(WebcastActivity.this, "电台列表加载失败：" + msg, Toast.LENGTH_SHORT).show();
            }
        }, this));
    }

    /**
     * Sends only the tapped station's URL to the service, but hands the whole list on to the
     * player.
     */
    private void playStation(ArrayList<StationBean> list, int index) {
        Intent intent = new Intent(this, MusicService.class);
        intent.putExtra("url", list.get(index).getUrl());
        startService(intent);
        // A new player starts playing by itself.
        paused = false;
        // openPlayer receives the list and the index, which PlayActivity reads as "stations" and
        // "index".
        openPlayer(list, index);
    }

    private class StationAdapter extends RecyclerView.Adapter<StationAdapter.Holder> {
        /**
         * Stored as an ArrayList so the same list can be passed to playStation.
         */
        private final ArrayList<StationBean> list;

        StationAdapter(ArrayList<StationBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_station, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.tvName.setText(list.get(position).getName());
            // The position is read when the item is tapped rather than when it is bound, so it
            // reflects where the item is at that moment.
            holder.itemView.setOnClickListener(v -> playStation(list, holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView tvName;

            Holder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_station_name);
            }
        }
    }
}
