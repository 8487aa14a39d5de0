/*
 * Binds each row of an androidmobiletable list to a row view. The base ArrayAdapter inflates or
 * reuses the view, and getView then fills its two text views and two image views from the owner's
 * tableData at the same position. Text, visibility, colors, fonts and pictures are set again on
 * every call, in both branches of each check, so a reused view carries nothing over from the row
 * it showed before.
 */
package com.privora.android

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import kotlin.math.roundToInt

class AndroidmobiletableCreateAdapterAdaptClosure internal constructor(private val owner: com.privora.android.androidmobiletable,
                                               context: Context, resource: Int,
                                               textViewResourceId: Int, objects: xojoarray<androidmobiletable.tableData>)
    : ArrayAdapter<androidmobiletable.tableData>(context, resource, textViewResourceId, objects)
{
    /**
     * The row is read from owner.ListValues by position, not through getItem, while the base call
     * supplies the view.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val data = owner.ListValues[position]
        val rowView = super.getView(position, convertView, parent)

        val txtText = rowView.findViewById<View>(R.id.mobiletable_rowtext) as TextView
        val txtDetail = rowView.findViewById<View>(R.id.mobiletable_detailtext) as TextView

        txtText.setText(data.text)
        txtDetail.setText(data.detail)
        txtText.setGravity(data.textAlignment.getGravity())
        // An empty string hides the view with GONE so it takes no space, and the else branch makes
        // a recycled view that was hidden visible again.
        if (data.text == "") {
            txtText.setVisibility(View.GONE)
        } else {
            txtText.setVisibility(View.VISIBLE)
        }
        if (data.detail == "") {
            txtDetail.setVisibility(View.GONE)
        } else {
            txtDetail.setVisibility(View.VISIBLE)
        }

        if (data.backgroundColor != Int.clear) {
            rowView.setBackgroundColor(data.backgroundColor)
        } else {
            rowView.setBackgroundColor(Int.clear)
        }

        txtText.setTextColor(data.textColor)
        // Without a table-wide text font, a system font is used. Bold rows get a bold duplicate of
        // the font, and its size is applied in dip units.
        var txtFont: font? = if (owner._TextFont == null) font.systemfont(0.0.invoke()) else owner._TextFont
        if (data.bold) txtFont = txtFont!!._DupAsBold()
        txtText.setTypeface(txtFont!!._mFont)
        txtText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, txtFont.size.toDouble().toFloat());

        txtDetail.setTextColor(data.detailColor)
        // Detail text falls back to a system font at the small system size and gets the same bold
        // handling.
        var detailFont: font? = if (owner._DetailFont == null) font.systemfont(font.smallsystemfontsize()) else owner._DetailFont
        if (data.bold) detailFont = detailFont!!._DupAsBold()
        txtDetail.setTypeface(detailFont!!._mFont)
        txtDetail.setTextSize(TypedValue.COMPLEX_UNIT_DIP, detailFont.size.toDouble().toFloat());

        val imgview1 = rowView.findViewById<View>(R.id.mobiletable_image_left) as ImageView
        val scale = mobileapplication._DisplayScaledDensity()

        if (data.rowPicLeft == null) {
            // Clearing the drawable stops a recycled view from showing the previous row's picture.
            imgview1.setImageDrawable(null)
        } else {
            val layoutParams1: ViewGroup.MarginLayoutParams = imgview1.getLayoutParams() as ViewGroup.MarginLayoutParams
            // The margin is cut to an Int before scaling and then rounded, so a margin of 8.7 with
            // scale 2.0 gives 16 pixels on all four sides.
            val newMarginPicLeft: Int = (data.rowPicMarginLeft.toInt() * scale).roundToInt()
            layoutParams1.setMargins(
                newMarginPicLeft,
                newMarginPicLeft,
                newMarginPicLeft,
                newMarginPicLeft
            )
            imgview1.setImageDrawable(data.rowPicLeft!!.getDrawable)
        }

        val imgview2 = rowView.findViewById<View>(R.id.mobiletable_image_right) as ImageView
        if (data.rowPicRight == null) {
            imgview2.setImageDrawable(null)
        } else {
            val layoutParams2: ViewGroup.MarginLayoutParams = imgview2.getLayoutParams() as ViewGroup.MarginLayoutParams
            val newMarginPicRight: Int = (data.rowPicMarginRight.toInt() * scale).roundToInt()
            layoutParams2.setMargins(
                newMarginPicRight,
                newMarginPicRight,
                newMarginPicRight,
                newMarginPicRight
            )
            imgview2.setImageDrawable(data.rowPicRight!!.getDrawable)
        }

        return rowView
    }
}
