/*
 * Displays a fixed list of placeholder avatar entries in a four-column grid. onCreate builds seven
 * identical entries and hands them to HeadListAdapter with a null listener, so tile changes are
 * reported to nothing here.
 */
package com.tortador.c66app.main.user.view

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.main.user.view.table.HeadListAdapter
import com.tortador.c66app.main.user.view.table.HeadModel

class UserHeadListActivity : BaseActivity() {


    private val headModels = arrayListOf<HeadModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_head_list)

        // Seven entries in four columns lay out as two rows: four, then three.
        headModels.add(HeadModel("1",0))
        headModels.add(HeadModel("1",0))
        headModels.add(HeadModel("1",0))
        headModels.add(HeadModel("1",0))
        headModels.add(HeadModel("1",0))
        headModels.add(HeadModel("1",0))
        headModels.add(HeadModel("1",0))

        val rv = findViewById<RecyclerView>(R.id.rv_list)
        // Vertical scrolling is switched off, so the grid never scrolls on its own.
        rv.layoutManager = object : GridLayoutManager(this, 4){
            override fun canScrollVertically(): Boolean {
               return false
            }
        }

        rv.adapter = HeadListAdapter(headModels,null)
    }
}
