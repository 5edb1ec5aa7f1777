package com.blogspot.zenravia.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import utilities.UtilitiesFragment

/** The main screen's pages 0..400: a month (200 = this month) or a service, each a [UtilitiesFragment]. */
class MainPagerAdapter(fragmentManager: FragmentManager, lifecycleOwner: LifecycleOwner) :
    FragmentStateAdapter(fragmentManager, lifecycleOwner.lifecycle) {

    override fun getItemCount(): Int = 401

    override fun createFragment(position: Int): Fragment = UtilitiesFragment.newInstance(position)
}
