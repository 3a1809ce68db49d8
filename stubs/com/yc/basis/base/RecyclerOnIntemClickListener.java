// Stand-in for com.yc.basis.
package com.yc.basis.base;

import android.view.View;

public interface RecyclerOnIntemClickListener {
    void onClick(View view, int position);
}
