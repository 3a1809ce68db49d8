// Stand-in for the Kotlin Android Extensions synthetic views of activity_create: the view
// properties CreateNewsActivity uses, looked up by id.
package kotlinx.android.synthetic.main.activity_create

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.kx.meetingsummary.R

val Activity.rlv_create: RecyclerView get() = findViewById<RecyclerView>(R.id.rlv_create)!!
