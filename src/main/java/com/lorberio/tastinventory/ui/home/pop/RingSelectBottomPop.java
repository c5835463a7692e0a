/*
 * Shows a bottom sheet that lists the device's system ringtones, previews a ringtone when its row
 * is tapped, and returns the chosen ring. initData reads the ringtones on a worker thread, then
 * posts to the handler to build Ring items, mark the one whose name matches the ring passed in,
 * and attach the adapter. Each row tap stops the previous preview, moves the single selected flag
 * and plays the tapped ringtone. Confirm hands currRing to the save listener. Every dismissal
 * calls the dismiss listener and stops currRing's playback off the UI thread, so both listeners
 * need to be set before the popup can close.
 */
package com.lorberio.tastinventory.ui.home.pop;

import android.content.Context;
import android.media.Ringtone;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.task.Ring;
import com.lorberio.tastinventory.ui.adapter.RingSelectRvAdapter;
import com.lorberio.tastinventory.util.SystemRingManager;

import java.util.ArrayList;
import java.util.List;

public class RingSelectBottomPop extends BottomPopupView implements View.OnClickListener,
        RingSelectRvAdapter.OnItemClickLitener {
    RingSelectRvAdapter adapter;
    List<Ring> rings;

    private RecyclerView recyclerView;
    private Context mContext;
    /**
     * Starts as the ring passed to the constructor and is replaced by each tapped row; it is both
     * the ring stopped on dismiss and the ring returned on confirm.
     */
    Ring currRing;
    /**
     * Bound to the looper of the thread that constructs the popup; initData posts through it so
     * the list and RecyclerView are built on that thread.
     */
    Handler handler = new Handler();

    private onPopSaveRingSelectListener onPopSaveListener;
    private onDissmissRingSelectListener onDissmissListener;


    public RingSelectBottomPop(@NonNull Context context, Ring ring) {
        super(context);
        mContext = context;
        currRing = ring;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.home_ring_select_bottom_pop;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.rv);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        initData();

    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Runs for cancel, confirm and any other way the popup closes.
        onDissmissListener.onDissmissRingSelectListener();

        // currRing is read when this thread runs, so it stops whatever ring was last previewed.
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (currRing != null)
                    SystemRingManager.stop(currRing.getRingtone());
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                dismiss();

                // If no row was tapped, this is still the ring given to the constructor.
                onPopSaveListener.onPopSaveRingSelectListener(currRing);
                break;
        }
    }


    public void setOnPopSaveListener(onPopSaveRingSelectListener onPopSaveListener) {
        this.onPopSaveListener = onPopSaveListener;
    }

    public void setOnDissmissListener(onDissmissRingSelectListener onDissmissListener) {
        this.onDissmissListener = onDissmissListener;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Stops the old preview first so that only one ringtone plays at a time.
        if (currRing != null) SystemRingManager.stop(currRing.getRingtone());

        // Clearing every flag and then setting one keeps exactly one row selected;
        // notifyDataSetChanged redraws all rows so the old highlight disappears.
        rings.forEach(x -> x.setSelect(false));
        rings.get(position).setSelect(true);
        adapter.setRings(rings);
        adapter.notifyDataSetChanged();


        currRing = rings.get(position);
        SystemRingManager.start(currRing.getRingtone());
    }

    protected void initData() {
        new Thread(new Runnable() {
            public void run() {
                // Runs off the UI thread; only the posted block below touches views.
                List<Ringtone> ringtones = SystemRingManager.getAllRing(mContext);
                handler.post(new Runnable() {
                    public void run() {
                        rings = new ArrayList<>();
                        for (int i = 0; i < ringtones.size(); i++) {
                            Ring ring = new Ring();
                            ring.setSelect(false);
                            ring.setRingtone(ringtones.get(i));
                            // The ringtone title becomes the ring's name, which is the only key
                            // used to match the incoming ring.
                            ring.setName(ringtones.get(i).getTitle(mContext));
                            rings.add(ring);
                        }

                        // Matching is by name, so every ringtone sharing that title is marked; if
                        // none match, no row is marked, but currRing still holds the incoming
                        // ring.
                        if (currRing != null) {
                            for (Ring ring : rings) {
                                if (ring.getName().equals(currRing.getName())) {
                                    ring.setSelect(true);
                                }
                            }
                        }

                        // The adapter exists only after this posted block runs, and row taps come
                        // only from it, so onItemClick always sees a built list.
                        adapter = new RingSelectRvAdapter(mContext, rings);
                        adapter.setOnItemClickLitener(RingSelectBottomPop.this);

                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        recyclerView.setAdapter(adapter);
                    }
                });
            }
        }).start();


    }


    public interface onPopSaveRingSelectListener {
        void onPopSaveRingSelectListener(Ring model);
    }

    public interface onDissmissRingSelectListener {
        void onDissmissRingSelectListener();
    }
}
