// Stand-in for the maker's ad/statistics SDK com.viterbi.basecore: no SDK to start, so init finishes at once.
package com.viterbi.basecore;

import android.content.Context;

public class VTBCore {

    public interface VTBCoreInitCallback {
        void initFinish();
    }

    public static void init(Context context, String channel, VTBCoreInitCallback callback) {
        callback.initFinish();
    }
}
