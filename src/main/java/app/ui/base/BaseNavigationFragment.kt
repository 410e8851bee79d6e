/*
 * Gives navigation fragments shared helpers for swapping fragments in the activity's R.id.content
 * container and for launching activities, all with fade animations. replaceFragmentWithArgs packs
 * vehicle-related values into the new fragment's arguments and replaces without a back-stack
 * entry. addFragmentToBackStack replaces and records the entry, so Back returns to the previous
 * fragment. Activity launches go through openIntent. The result and bundle variants check
 * resolveActivity first and only log when nothing can handle the intent. Most helpers dereference
 * activity or context with !!, so they need the fragment to be attached.
 */
package app.ui.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.widget.Toast

import androidx.annotation.NonNull
import androidx.fragment.app.Fragment

import app.model.Vehicle
import app.bike.ui.AppConstants
import c.a.a.a.f.model.VehicleType
import app.ui.base2.Themed

import br.com.renvavex.Pelotas.bike.R

abstract class BaseNavigationFragment : PlatformFragment(), Themed {

    fun replaceFragmentWithArgs(
        fragment: Fragment,
        tag: String,
        position : Int,
        isPark : Boolean,
        nameArgument: String,
        vehicleEnum: VehicleType,
        vehicles: ArrayList<Vehicle>?,
        vehicle: Vehicle
    ) {
        val bundle = Bundle().apply {
            putInt(AppConstants.POSITION_KEY, position)
            putBoolean(AppConstants.IS_PARK_KEY, isPark)
            // The vehicle type is stored as its code string, not as the enum, so readers must map
            // the code back themselves.
            putString(AppConstants.VEHICLE_ENUM_KEY, vehicleEnum.code)
            // The cast keeps a null vehicles argument as null.
            putParcelableArrayList(AppConstants.VEHICLES_KEY, vehicles as ArrayList<out Parcelable>?)
            putParcelable(AppConstants.VEHICLE_KEY, vehicle)
        }
        fragment.arguments = bundle
        // commit schedules the transaction asynchronously. It throws if called after the activity
        // has saved its state.
        activity!!.supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.fade_out
            )
            // No back-stack entry is added, so Back does not return to the replaced fragment.
            replace(R.id.content, fragment, tag)
        }.commit()
    }

    @SuppressLint("ShowToast")
    fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun addFragmentToBackStack(
        @NonNull fragment: Fragment,
        tag: String = ""
    ) {
        activity!!.supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.fade_out
            )
            // The default tag is an empty string, and it is used both as the back-stack name and
            // as the fragment tag.
            addToBackStack(tag)
            replace(R.id.content, fragment, tag)
        }.commit()
    }

    open fun openActivityForResult(
        activityClass: Class<out Activity>,
        requestCode: Int,
        bundle: Bundle
    ) {
        val intent = Intent(activity, activityClass)
        intent.putExtras(bundle)
        // When no activity resolves, nothing starts, yet the fade transition below is still
        // applied.
        if (intent.resolveActivity(context!!.packageManager) != null) {
            startActivityForResult(intent, requestCode)
        } else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }

        activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    open fun openActivity(
        activityClass: Class<out Activity>
    ) {
        // This skips the resolveActivity check. The fade is applied inside openIntent and then
        // again here.
        openIntent(Intent(activity, activityClass))
        activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    open fun openActivityWithBundle(
        activityClass: Class<out Activity>,
        bundle: Bundle
    ) {
        val intent = Intent(activity, activityClass)
        intent.putExtras(bundle)
        if (intent.resolveActivity(context!!.packageManager) != null) {
            openIntent(intent)
        } else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }

        activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    open fun openIntent(
        intent: Intent
    ) {
        startActivity(intent, null)
        activity!!.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fade transition runs every time this fragment's view is destroyed, and this throws
        // if the fragment is already detached from its activity.
        activity!!.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
