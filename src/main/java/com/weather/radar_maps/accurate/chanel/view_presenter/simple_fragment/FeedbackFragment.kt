/*
 * Collects a feedback message plus optional PDF or image files and stores it in Firestore. Files
 * come back from the picker (request 1124) once storage read permission (request 892) is granted.
 * On send, onSendClicked builds feedbackId and starts one Storage upload per picked file. Each
 * upload callback, success or failure, adds one entry to uploadedImageUrls and calls
 * onImageUploaded. When the count reaches the number of files, sendFeedbackDocument writes a
 * single document; with no files it is written at once. The shared lists, counter and feedbackId
 * hold the state between these asynchronous callbacks.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.simple_fragment

import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.PermissionUtils
import alvirix.module.common.utils.setThrottledClickLogListener
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.weather.radar_maps.accurate.chanel.R
import app.binding.FeedbackFormBinding
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.RequestAccessDialog
import app.base.PagerFragment
import androidx.documentfile.provider.DocumentFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class FeedbackFragment : PagerFragment<FeedbackFormBinding>(FeedbackFormBinding::inflate) {

    /**
     * Filled by onActivityResult across every pick, and each entry is uploaded on send.
     */
    val imageUris = ArrayList<Uri>()
    /**
     * Entries are added in the order the callbacks finish, so img_0 need not be the first picked
     * file.
     */
    val uploadedImageUrls = ArrayList<String>()
    /**
     * Assigned in onSendClicked before any upload or document write reads it.
     */
    lateinit var feedbackId: String
    /**
     * Counts finished uploads, failed ones included.
     */
    var uploadedCount = 0

    override fun onViewCreated(view: View, savedInstance: Bundle?) {
        super.onViewCreated(view, savedInstance)

        binding.appBar.appbarButtonStart.setThrottledClickLogListener("FeedbackScreen", "BackButton") {
            this.scrollToFirstPage()
        }

        // A red asterisk is appended to the hint to mark the body as required.
        val requiredSign = " <font color=\"#ff0000\">*</font>"
        val yourFeedback = getString(R.string.new_txtid_your_feedback); val hintMsg = Html.fromHtml("$yourFeedback$requiredSign")
        binding.bodyLayout.hint = hintMsg
        binding.progressBarLayout.visibility = View.GONE

        binding.sendLayout.setThrottledClickLogListener("FeedbackScreen", "SendFeedbackBigButton") { onSendClicked(it) }
        binding.appBar.appbarButtonEnd.setThrottledClickLogListener("FeedbackScreen", "SendFeedbackSmallButton") { onSendClicked(it) }

        binding.pickImageLayout.setThrottledClickLogListener("FeedbackScreen", "PickImageFromGalleryButton") {
            when {
                // Opens the picker directly when reading is allowed; otherwise it asks for
                // permission, and onRequestPermissionsResult continues under code 892.
                PermissionUtils.canReadExternalStorage(context) -> this.openFilePicker()
                else -> this.requestPermissions(
                    arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE),
                    892
                )
            }
        }
    }

    override fun scrollToFirstPage() {
        // Also hides the keyboard when leaving this page.
        super.scrollToFirstPage(); AppUtils.hideKeyboard(this.activity)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when(requestCode) {
            892 -> {
                when {
                    (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) -> {
                        this.openFilePicker()
                    }
                    else -> {
                        RequestAccessDialog.create(requireActivity(), this, 2, 892,
                            "FeedbackScreen")
                    }
                }
            }
        }
    }

    private fun openFilePicker() {
        val selectedMimeTypes = arrayOf("application/pdf", "image/*")
        val intent = Intent().apply {
            type = "*/*"
            action = Intent.ACTION_GET_CONTENT
            putExtra(Intent.EXTRA_MIME_TYPES, selectedMimeTypes)
        }
        startActivityForResult(Intent.createChooser(intent, getString(R.string.txtid_select_image)),
            1124)
    }

    fun onSendClicked(view: View) {
        // Trimming every char up to ' ' makes whitespace-only input count as empty.
        val input = binding.bodyInput.text.toString().trim { it <= ' ' }
        if (input == "") {
            binding.bodyInput.error = this.getString(R.string.new_txtid_error_input_empty)
            binding.bodyInput.setText("")
            binding.bodyInput.requestFocus()
            AppUtils.showKeyboard(activity, binding.bodyInput)
            return
        }

        binding.progressBarLayout.visibility = View.VISIBLE
        AppUtils.hideKeyboard(this.activity)

        // The id is the UTC time to the millisecond, in the pattern yyyy-MM-dd_HH:mm:ss_SSS,
        // followed by AppUtils.randomCode(3); it keys both the Storage file names and the
        // Firestore document.
        val unixTime = System.currentTimeMillis()
        val sdf = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss_SSS", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        feedbackId = sdf.format(Date(unixTime))
        feedbackId += AppUtils.randomCode(3)

        // Each send counts and lists only its own uploads.
        uploadedCount = 0
        uploadedImageUrls.clear()
        when {
            imageUris.size > 0 -> {
                for (i in imageUris.indices) {
                    val metaInfo = DocumentFile.fromSingleUri(requireContext(), imageUris[i])
                    // The Storage name is feedbackId, an underscore and the file's display name; a
                    // null name is written as "null" by the string template.
                    uploadImage(imageUris[i], "${feedbackId}_${metaInfo?.name}")
                }
            }
            else -> this.sendFeedbackDocument()
        }
    }

    /**
     * With three files, the third callback raises the count to 3, which equals imageUris.size and
     * triggers the document write. When isUnsafeToUpdate() is true, this callback neither counts
     * nor writes.
     */
    fun onImageUploaded() {
        if (isUnsafeToUpdate()) return
        uploadedCount++
        when {
            (uploadedCount == imageUris.size) -> sendFeedbackDocument()
        }
    }

    fun sendFeedbackDocument() {
        if (isUnsafeToUpdate()) return
        val feedbackName = binding.titleInput.text.toString(); val feedbackBody = binding.bodyInput.text.toString()
        val data = HashMap<String, Any>()
        // The title is stored only when it is not blank, while the body is always stored.
        if (feedbackName.trim { it <= ' ' } != "") {
            data["feedback_title"] = feedbackName
        }
        data["feedback_body"] = feedbackBody
        data["os_api_level"] = Build.VERSION.RELEASE
        data["device_name"] = Build.DEVICE
        data["model"] = Build.MODEL
        // One key per entry, img_0, img_1 and so on, holding a download URL or, after a failure,
        // the Storage file name.
        for (i in uploadedImageUrls.indices) {
            data["img_${i}"] = uploadedImageUrls[i]
        }
        val db = Firebase.firestore
        val thankYou = getString(R.string.new_txtid_feedback_sent)
        // set() on the feedbackId document replaces any document already at that id.
        db.collection("feedback")
            .document(feedbackId)
            .set(data)
            .addOnSuccessListener {
                // Success and failure both wait 500 ms, show the same thanks toast and return to
                // the first page, so the user sees the same message either way.
                Handler(Looper.getMainLooper()).postDelayed({
                    AppUtils.showToast(context, thankYou)
                    this.scrollToFirstPage()
                }, 500)
            }
            .addOnFailureListener {
                Handler(Looper.getMainLooper()).postDelayed({
                    AppUtils.showToast(context, thankYou)
                    this.scrollToFirstPage()
                }, 500)
            }
    }

    fun uploadImage(uri: Uri, fileName: String) {
        // The reference is named by fileName alone, at the root of the default bucket.
        val imageRef = Firebase.storage.getReference(fileName)
        imageRef.putFile(uri)
            .addOnSuccessListener {
                // A second asynchronous step fetches the download URL once the file is stored.
                imageRef.downloadUrl
                    .addOnSuccessListener {
                        uploadedImageUrls.add(it.toString())
                        onImageUploaded()
                    }
                    .addOnFailureListener {
                        // Without a download URL, the file name is recorded instead
                        uploadedImageUrls.add(fileName)
                        onImageUploaded()
                    }
            }
            .addOnFailureListener {
                // A failed upload still adds an entry and is counted, so the document is written
                // even when uploads fail.
                uploadedImageUrls.add(fileName)
                onImageUploaded()
            }
    }

    /** Keeps the files picked with openFilePicker (request 1124); they are uploaded when the form is sent. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores other request codes, cancelled picks and results without data.
        if (requestCode != 1124 || resultCode != android.app.Activity.RESULT_OK || data == null) return
        val clip = data.clipData
        // A multi-select result arrives in clipData; a single pick arrives in data.data.
        if (clip != null) for (i in 0 until clip.itemCount) imageUris.add(clip.getItemAt(i).uri)
        else data.data?.let { imageUris.add(it) }
        if (isUnsafeToUpdate() || imageUris.isEmpty()) return
        // Lists every file picked so far, not only the ones from this result.
        binding.pickedImageList.text = imageUris.joinToString("\n") {
            // Falls back to the URI's last path segment, or an empty string.
            DocumentFile.fromSingleUri(requireContext(), it)?.name ?: it.lastPathSegment.orEmpty()
        }
        binding.pickedImageLayout.visibility = View.VISIBLE
    }

    companion object
}
