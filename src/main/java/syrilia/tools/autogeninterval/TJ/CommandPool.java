/*
 * Gives each interval generation or editing command one entry point, all taking the frame that
 * owns the dialogs. The cb_ and xfmr_ methods hand a static showCreateDialog or showEditDialog
 * call to UIProgressDialog.executeForeground, always with the same search-progress title, message
 * and two true flags. The xfmr_ methods first ask a yes/no question about using transformer
 * windings and pass the answer on as a boolean. The st_ and dc_ methods open an
 * IntervalIdRelevanceDialog with a type code, and that dialog runs the matching generator once the
 * user confirms an ID.
 */
package syrilia.tools.autogeninterval.TJ;

import javax.swing.JOptionPane;

import syrilia.picture.BaseFrame;
import syrilia.tools.autogeninterval.CB_autoGenIntervalPicModel;

import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

public class CommandPool {

	/**
	 * The Runnable runs CB_AutoGenInterval.showCreateDialog under the progress dialog. Every other
	 * progress-wrapped method here differs only in which static call sits inside.
	 */
	public void cb_autoGenInterval(final BaseFrame baseFrame) {
		UIProgressDialog.executeForeground(new Runnable() {
			@Override
			public void run() {
				CB_AutoGenInterval.showCreateDialog(baseFrame);
			}
		}, baseFrame, "搜索中。。","正在搜索间隔,请稍后。。。", true, true);

	}

	public void cb_editInterval(final BaseFrame baseFrame) {
		UIProgressDialog.executeForeground(new Runnable() {
			@Override
			public void run() {
				CB_EditGenInterval.showEditDialog(baseFrame);
			}
		}, baseFrame, "搜索中。。","正在搜索间隔,请稍后。。。", true, true);
	}

	/**
	 * The question is asked on the calling thread before any progress dialog appears. Only YES
	 * gives true, so NO or closing the box both give false. The result is held in a final local so
	 * the anonymous Runnable can read it.
	 */
	public void xfmr_autoGenInterval(final BaseFrame baseFrame) {
		final boolean flag=JOptionPane.showConfirmDialog(baseFrame,
				"是否根据变压器绕组生成间隔图", "请选择", JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION;
		UIProgressDialog.executeForeground(new Runnable() {
			@Override
			public void run() {
				Xfmr_AutoGenInterval.showCreateDialog(baseFrame,flag);
			}
		}, baseFrame, "搜索中。。","正在搜索间隔,请稍后。。。", true, true);
	}


	public void xfmr_editInterval(final BaseFrame baseFrame) {
		final boolean flag=JOptionPane.showConfirmDialog(baseFrame,
				"是否根据变压器绕组生成间隔图", "请选择", JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION;
		UIProgressDialog.executeForeground(new Runnable() {
			@Override
			public void run() {
				Xfmr_EditGenInterval.showEditDialog(baseFrame,flag);
			}
		}, baseFrame, "搜索中。。","正在搜索间隔,请稍后。。。", true, true);
	}


	/**
	 * No progress dialog is opened here, because IntervalIdRelevanceDialog starts its own after OK
	 * is pressed. The type constant picks which generator runs then.
	 */
	public void st_autoGenInterval(BaseFrame frame) {
		new IntervalIdRelevanceDialog(frame,IntervalIdRelevanceDialog.ST_GEN).setVisible(true);
	}


	public void st_editInterval(BaseFrame frame) {
		new IntervalIdRelevanceDialog(frame,IntervalIdRelevanceDialog.ST_EDIT).setVisible(true);
	}

	public void dc_autoGenInterval(BaseFrame frame) {
		new IntervalIdRelevanceDialog(frame,IntervalIdRelevanceDialog.DC_GEN4TJ).setVisible(true);
	}
	public void dc_editInterval(BaseFrame frame) {
		new IntervalIdRelevanceDialog(frame,IntervalIdRelevanceDialog.DC_EIDT4TJ).setVisible(true);
	}
	/*****模板***/


	public void cb_AutoGenIntervalPicModel(final BaseFrame baseFrame) {
		// The template variants follow the same wrapping as cb_autoGenInterval. Only the target
		// class changes.
		UIProgressDialog.executeForeground(new Runnable() {
			@Override
			public void run() {
				CB_autoGenIntervalPicModel.showCreateDialog(baseFrame);
			}
		}, baseFrame, "搜索中。。","正在搜索间隔,请稍后。。。", true, true);
	}


	public void xfmr_AutoGenIntervalPicModel(final BaseFrame baseFrame) {
		final boolean flag=JOptionPane.showConfirmDialog(baseFrame,
				"是否根据变压器绕组生成间隔图", "请选择", JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION;
		UIProgressDialog.executeForeground(new Runnable() {
			@Override
			public void run() {
				Xfmr_autoGenIntervalPicModel.showCreateDialog(baseFrame,flag);
			}
		}, baseFrame, "搜索中。。","正在搜索间隔,请稍后。。。", true, true);
	}

	
	/***电气模板*****/
	public void cb_AutoGenIntervalByModel(final BaseFrame baseFrame) {
		UIProgressDialog.executeForeground(new Runnable() {
			@Override
			public void run() {
				CB_AutoGenIntervalByModel.showCreateDialog(baseFrame);
			}
		}, baseFrame, "搜索中。。","正在搜索间隔,请稍后。。。", true, true);
	}


	/**
	 * Like the other xfmr_ methods, the winding question is answered before the search starts.
	 */
	public void xfmr_AutoGenIntervalByModel(final BaseFrame baseFrame) {
		final boolean flag=JOptionPane.showConfirmDialog(baseFrame,
				"是否根据变压器绕组生成间隔图", "请选择", JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION;
		UIProgressDialog.executeForeground(new Runnable() {
			@Override
			public void run() {
				Xfmr_AutoGenIntervalByModel.showCreateDialog(baseFrame,flag);
			}
		}, baseFrame, "搜索中。。","正在搜索间隔,请稍后。。。", true, true);
	}
}
