/*
 * Builds one row per FunctionalRestrictionManager.MenuLabel and hands the rows to setUpSwitchList.
 * Each row pairs the string-array title at the same index with the restriction state read from the
 * manager. Each switch change comes back with its row position, which is passed unchanged as the
 * index to setFunctionalRestriction. Rows must therefore stay in MenuLabel order, so that reads
 * and writes address the same function.
 */
package com.eltevio.management.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.eltevio.management.FunctionalRestrictionManager
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.data.NotificationBarDisplayData

/**
 * One switch per device function (FunctionalRestrictionManager.MenuLabel order); a switch that is
 * on restricts the function at once through the device policy.
 */
class FunctionalRestrictionFragment : Fragment() {

    /**
     * Read when the fragment is constructed. getDisplayData dereferences it with !!, so a null
     * context throws there, the catch in onViewCreated leaves displayData empty, and no switch
     * list is set up.
     */
    private val managementAppContext: Context? = ManagementApp.context
    private val functionalRestrictionManager = FunctionalRestrictionManager()
    private var displayData = ArrayList<NotificationBarDisplayData>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return try {
            inflater.inflate(R.layout.fragment_function_menu, container, false)
        } catch (e: Exception) {
            e.printStackTrace()
            // With no view returned, onViewCreated is not called and no switches are built.
            null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        try {
            displayData = getDisplayData()
            setUpSwitchList(view, displayData) { isChecked, position ->
                try {
                    functionalRestrictionManager.setFunctionalRestriction(position, isChecked)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Titles by MenuLabel ordinal, each with the restriction now in force.
     */
    private fun getDisplayData(): ArrayList<NotificationBarDisplayData> {
        val list = ArrayList<NotificationBarDisplayData>()
        val titles = managementAppContext!!.resources.getStringArray(R.array.FUNCTIONAL_RESTRICTION_MENU_TITTLE)
        // The loop index is the MenuLabel ordinal, used both as the title index and as the index
        // handed to getFunctionalRestriction.
        for (i in FunctionalRestrictionManager.MenuLabel.values().indices) {
            list.add(NotificationBarDisplayData().apply {
                // A titles array shorter than MenuLabel falls back to the enum name: with 3 titles
                // and 5 labels, rows 3 and 4 show their label names.
                displayLabel = if (i < titles.size) titles[i] else FunctionalRestrictionManager.MenuLabel.values()[i].name
                // A state that cannot be read (not device admin) is shown as not restricted.
                enabled = try {
                    functionalRestrictionManager.getFunctionalRestriction(i)
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            })
        }
        return list
    }
}
