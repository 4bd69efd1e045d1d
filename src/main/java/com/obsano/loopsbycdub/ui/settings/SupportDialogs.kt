package com.obsano.loopsbycdub.ui.settings

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.adapters.ContactOptionAdapter
import com.obsano.loopsbycdub.adapters.ContactOptionClickListener
import com.obsano.loopsbycdub.adapters.SupportOptionAdapter
import com.obsano.loopsbycdub.adapters.SupportOptionClickListener
import com.obsano.loopsbycdub.utilities.AnalyticsLogger
import com.obsano.loopsbycdub.utilities.SupportId
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.FirebaseAuth

val emailAddress = "support@helpdesk.example"
val faqUrl = "https://helpdesk.example/hc/en-us/categories/faq"
val privacyUrl = "https://app.example/terms-of-use"

val contactSubject = hashMapOf(
    ContactOption.FEATUREREQUEST to "App feature request",
    ContactOption.SUGGESTLOOP to "Loop Suggestion",
    ContactOption.LOOPPROBLEM to "Problem with a LOOP",
    ContactOption.VIDEOPROBLEM to "Problem with a VIDEO",
    ContactOption.GENERAL to "General Contact"
)

val contactBody = hashMapOf(
    ContactOption.FEATUREREQUEST to "WHAT IMPROVEMENTS WOULD YOU RECOMMEND FOR THE LOOPS BY CDUB APP, AND HOW WOULD THEY HELP YOU?",
    ContactOption.SUGGESTLOOP to "WHAT SONG LOOP WOULD YOU LIKE ADDED TO THE LBC APP?\n[enter your response here]\n\n\nWHAT IS THE YOUTUBE LINK TO THAT SONG?",
    ContactOption.LOOPPROBLEM to "NAME OF LOOP WITH PROBLEM:\nARTIST OF LOOP:\nWHAT PROBLEM(S) ARE YOU EXPERIENCING?",
    ContactOption.VIDEOPROBLEM to "NAME OF VIDEO WITH PROBLEM:\nWHAT PROBLEM(S) ARE YOU EXPERIENCING?",
    ContactOption.GENERAL to ""
)


fun supportBottomSheetDialog(context: Context) {
    val bottomSheetDialog = BottomSheetDialog(context)
    bottomSheetDialog.setContentView(R.layout.bottom_sheet_support)

    val recyclerView = bottomSheetDialog.findViewById<RecyclerView>(R.id.support_list)

    // load options into view to prep
    val options = SupportOption.values().toList<SupportOption>()

    val supportAdapter = SupportOptionAdapter(object: SupportOptionClickListener{
        override fun onSupportClicked(option: SupportOption) {
            when(option) {
                SupportOption.FAQ -> {
                    launchExternal(context, faqUrl)
                    AnalyticsLogger.logEvent(AnalyticsLogger.supportFAQ)
                }
                SupportOption.CONTACT -> {
                    contactBottomSheetDialog(context)
                }
                SupportOption.POLICY -> {
                    launchExternal(context, privacyUrl)
                }
                else -> { bottomSheetDialog.dismiss() }
            }
        }
    })

    recyclerView?.adapter = supportAdapter
    supportAdapter.submitList(options.toMutableList())

    recyclerView?.layoutManager =  LinearLayoutManager(context)
    bottomSheetDialog.show()
}

fun contactBottomSheetDialog(context: Context) {
    val bottomSheetDialog = BottomSheetDialog(context)
    bottomSheetDialog.setContentView(R.layout.bottom_sheet_contact)

    val recyclerView = bottomSheetDialog.findViewById<RecyclerView>(R.id.contact_list)
    // load options into view to prep
    val options = ContactOption.values().toList<ContactOption>()

    val contactAdapter = ContactOptionAdapter(object: ContactOptionClickListener{
        override fun onContactClicked(option: ContactOption) {
            when(option) {
                ContactOption.FEATUREREQUEST,
                ContactOption.SUGGESTLOOP,
                ContactOption.LOOPPROBLEM,
                ContactOption.VIDEOPROBLEM,
                ContactOption.GENERAL -> {
                    sendContactEmail(context, option)
                }
                else -> { bottomSheetDialog.dismiss() }
            }
        }
    })

    recyclerView?.adapter = contactAdapter
    contactAdapter.submitList(options.toMutableList())
    recyclerView?.layoutManager =  LinearLayoutManager(context)

    bottomSheetDialog.show()
}

fun sendContactEmail(context: Context, option: ContactOption) {
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, arrayListOf<String>().apply { add(emailAddress) }.toTypedArray())
        putExtra(Intent.EXTRA_SUBJECT, emailSubject(context, option))
        putExtra(Intent.EXTRA_TEXT, emailBody(context, option))
    }
    try { context.startActivity(intent) }
    catch (error: Exception) { Toast.makeText(context,error.message,Toast.LENGTH_LONG).show() }

    AnalyticsLogger.logEvent(AnalyticsLogger.supportEmail)
}

private fun emailSubject(context: Context, option: ContactOption):String =
    "Loops By CDub Android ${getAppVersion(context)} - ${contactSubject[option]}"

private fun emailBody(context: Context, option: ContactOption):String {
    val user = FirebaseAuth.getInstance().uid
    val supportId = SupportId(user)

    return "We look forward to hearing from you! Please enter your details below " +
            "and we will be back in touch soon!\n\nFULL NAME:\nEMAIL ADDRESS:\n${contactBody[option]}\n[enter your response here]\n\n\n\n\n\n\n\n" +
            "________DO NOT EDIT BELOW THIS LINE_______" +
            "\nLoopsByCDub ${getAppVersion(context)}" +
            "\nDevice Name: ${Build.MODEL}" +
            "\nSupport ID: ${supportId.format()}"
}

fun getAppVersion(context: Context):String {
    return try {
        val pInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        "${pInfo.versionName} (${pInfo.versionCode})"
    } catch (exception: PackageManager.NameNotFoundException) {
        exception.printStackTrace()
        ""
    }
}

fun launchExternal(context: Context, url: String) =
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

fun signInSubscribeToast(context: Context, feature: String) =
    Toast.makeText(context, "Please subscribe and sign in to $feature", Toast.LENGTH_LONG).show()
