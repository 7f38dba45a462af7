/*
 * Entry points for the interval generation and editing commands, each taking the frame that owns
 * the dialogs. Most commands wrap one showCreateDialog or showEditDialog call in a Runnable and
 * pass it to UIProgressDialog.executeForeground with a searching title and message. The
 * transformer commands first decide whether content is filtered by winding. The st, dc and ac
 * commands instead open an IntervalIdRelevanceDialog with a type constant, and that dialog
 * launches the generator once an ID is confirmed.
 */
package syrilia.tools.autogeninterval.LN;

import javax.swing.JOptionPane;

import syrilia.picture.BaseFrame;

import support.SystemConfig;

import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

public class CommandPool
{
	public CommandPool()
	{
		
	}
	
	public void cb_220kVautoGenIntervalLN(final BaseFrame baseFrame)
	{
		UIProgressDialog.executeForeground(new Runnable()
		{
			public void run()
			{
				CB_220kVAutoGenInterval.showCreateDialog(baseFrame);
			}
		}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
	}
	
	public void cb_500kVautoGenIntervalLN(final BaseFrame baseFrame)
	{
		UIProgressDialog.executeForeground(new Runnable()
		{
			public void run()
			{
				CB_500kVAutoGenInterval.showCreateDialog(baseFrame);
			}
		}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
	}
	
	public void new_xfmr_autoGenIntervalLN(final BaseFrame baseFrame)
	{
		// In region "AS" the winding question is skipped and filtering is off; in any other region
		// the user is asked.
		if("AS".equals(SystemConfig.getLocalRegion()))
		{
			UIProgressDialog.executeForeground(new Runnable()
			{
				public void run()
				{
					NewXfmr_AutoGenInterval.showCreateDialog(baseFrame, false);
				}
			}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
		}
		else
		{
			// The confirmation runs on the calling thread before the progress dialog starts. Only
			// YES enables filtering, so NO or closing the dialog (CLOSED_OPTION) gives false.
			int option = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图", "请选择", JOptionPane.YES_NO_OPTION);
			// Declared final so the anonymous Runnable can capture it.
			final boolean needFilterContent = (option == JOptionPane.YES_OPTION);
			UIProgressDialog.executeForeground(new Runnable()
			{
				public void run()
				{
					NewXfmr_AutoGenInterval.showCreateDialog(baseFrame, needFilterContent);
				}
			}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
		}
	}
	
	public void new_xfmr_editIntervalLN(final BaseFrame baseFrame)
	{
		// Same region rule as new_xfmr_autoGenIntervalLN, but this opens the edit dialog.
		if("AS".equals(SystemConfig.getLocalRegion()))
		{
			UIProgressDialog.executeForeground(new Runnable()
			{
				public void run()
				{
					NewXfmr_EditGenInterval.showEditDialog(baseFrame,false);
				}
			}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
		}
		else
		{
			int option = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图", "请选择", JOptionPane.YES_NO_OPTION);
			final boolean needFilterContent = (option == JOptionPane.YES_OPTION);
			UIProgressDialog.executeForeground(new Runnable()
			{
				public void run()
				{
					NewXfmr_EditGenInterval.showEditDialog(baseFrame,needFilterContent);
				}
			}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
		}
	}
	
	public void cb_autoGenIntervalLN(final BaseFrame baseFrame)
	{
		UIProgressDialog.executeForeground(new Runnable()
		{
			public void run()
			{
				CB_AutoGenInterval.showCreateDialog(baseFrame);
			}
		}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
	}
	
	public void cb_editIntervalLN(final BaseFrame baseFrame)
	{
		UIProgressDialog.executeForeground(new Runnable()
		{
			public void run()
			{
				CB_EditGenInterval.showEditDialog(baseFrame);
			}
		}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
	}
	
	public void st_autoGenInterval(BaseFrame baseFrame)
	{
		// No progress dialog is started here, because the ID dialog starts one itself when its OK
		// button is pressed.
		IntervalIdRelevanceDialog editdialog = new IntervalIdRelevanceDialog(baseFrame,IntervalIdRelevanceDialog.ST_GEN);
		editdialog.setVisible(true);
	}
	
	
	public void st_editInterval(BaseFrame baseFrame)
	{
		IntervalIdRelevanceDialog editdialog = new IntervalIdRelevanceDialog(baseFrame,IntervalIdRelevanceDialog.ST_EDIT);
		editdialog.setVisible(true);
	}
	
	public void dc_autoGenInterval(BaseFrame baseFrame)
	{
		IntervalIdRelevanceDialog editdialog = new IntervalIdRelevanceDialog(baseFrame,IntervalIdRelevanceDialog.DC_GEN);
		editdialog.setVisible(true);
	}
	
	public void dc_editInterval(BaseFrame baseFrame)
	{
		IntervalIdRelevanceDialog editdialog = new IntervalIdRelevanceDialog(baseFrame,IntervalIdRelevanceDialog.DC_EIDT);
		editdialog.setVisible(true);
	}
	
	public void ac_autoGenInterval(BaseFrame baseFrame)
	{
		IntervalIdRelevanceDialog editdialog = new IntervalIdRelevanceDialog(baseFrame,IntervalIdRelevanceDialog.AC_GEN);
		editdialog.setVisible(true);
	}
	
	public void ac_editInterval(BaseFrame baseFrame)
	{
		IntervalIdRelevanceDialog editdialog = new IntervalIdRelevanceDialog(baseFrame,IntervalIdRelevanceDialog.AC_EDIT);
		editdialog.setVisible(true);
	}
}
