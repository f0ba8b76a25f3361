/*
 * Drives a two-level list of a set meal: each group is a FoodPacageGroup, and each child is one of
 * its FoodPacageContent dishes with a counter button. Child counters write their counts back into
 * the shared FoodPacageContent objects. Each accepted add or remove reports the dish's surcharge
 * through GroupAddButtonClick or GroupSubButtonClick. Both listeners must be set before the user
 * can press a counter.
 */
package com.norvolia.server.neweserver.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mcxtzhang.lib.AnimShopButton;
import com.mcxtzhang.lib.IOnAddDelListener;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.bean.Food;
import com.norvolia.server.neweserver.bean.FoodPacageContent;
import com.norvolia.server.neweserver.bean.FoodPacageGroup;

import java.util.ArrayList;
import java.util.List;

public class FoodGroupExpandableListAdapter extends BaseExpandableListAdapter {

	private static final String TAG = "IndicatorExpandableList";
	private Context context;
	/**
	 * The caller's list is kept by reference, so dish counts written here are visible to whoever
	 * holds it.
	 */
	List<FoodPacageGroup> foodPackages = new ArrayList<>();
	Food food;
	GroupAddButtonClick buttonClick;
	GroupSubButtonClick subButtonClick;

	/**
	 * 回调
	 */
	private OnGroupExpandedListener mOnGroupExpandedListener;


	public FoodGroupExpandableListAdapter(List<FoodPacageGroup> foodPackages, Context context) {
		this.foodPackages = foodPackages;
		this.context = context;
	}

	public void setOnAddButtonClickListener(GroupAddButtonClick buttonClick) {
		this.buttonClick = buttonClick;
	}

	public void setOnSubButtonClickListener(GroupSubButtonClick subButtonClick) {
		this.subButtonClick = subButtonClick;
	}

	/**
	 * A void method, not a constructor: it sets the listener that onGroupExpanded calls, which
	 * stays null until then.
	 */
	public void FoodGroupExpandableListAdapter(OnGroupExpandedListener onGroupExpandedListener) {
		mOnGroupExpandedListener = onGroupExpandedListener;
	}

	@Override
	public int getGroupCount() {
		return foodPackages.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return foodPackages.get(groupPosition).getFoodPacageContents().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return  foodPackages.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return foodPackages.get(groupPosition).getFoodPacageContents().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in every group, so they are unique only together with the group
		// position.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_group_food, parent, false);
			groupViewHolder = new GroupViewHolder();
			groupViewHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.label_group_indicator);

			convertView.setTag(groupViewHolder);
		}

		groupViewHolder = (GroupViewHolder) convertView.getTag();
		String groupName = foodPackages.get(groupPosition).getFoodGroupName();
		int chooseNum = foodPackages.get(groupPosition).getChooseNum();
		int maxNum = foodPackages.get(groupPosition).getTotalNum();
		// The title suffix puts the total before the pick count: totalNum 3 and chooseNum 1 give
		// "(3选1)".
		String foodRemark = "(" +
				maxNum+"选"
				+ chooseNum + ")";
		groupViewHolder.tvTitle.setText(groupName + foodRemark);

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_child_food, parent, false);
			childViewHolder = new ChildViewHolder(convertView);
			convertView.setTag(childViewHolder);
		} else
			childViewHolder = (ChildViewHolder) convertView.getTag();
			final int chooseNum = foodPackages.get(groupPosition).getChooseNum();
			final int  maxNum = foodPackages.get(groupPosition).getTotalNum();
			final FoodPacageContent foodPacageContent = foodPackages.get(groupPosition).getFoodPacageContents().get(childPosition);
		childViewHolder.childFoodName.setText(foodPacageContent.getDishName() + "(" + foodPacageContent.getDishNum()+"份" +")");
		childViewHolder.childFoodPrice.setText(foodPacageContent.getDishAddPrice()+"");

		// When the group's pick count equals its dish total, every dish is fixed. The counter
		// shows 1, and the dish count is also forced to 1 in the model.
		if (maxNum == chooseNum) {
			childViewHolder.itemChildSubAndAdd.setCount(1);
			foodPacageContent.setDishCount(1);
		}
		else {
			childViewHolder.itemChildSubAndAdd.setCount(foodPacageContent.getDishCount());
		}
		// A single counter is capped at the group's total, not its pick count; the group-wide
		// limit is checked in onAddSuccess.
		childViewHolder.itemChildSubAndAdd.setMaxCount(maxNum);

		final ChildViewHolder holder = childViewHolder;

			// A new listener replaces the old one on each bind, so a recycled row only reacts for
			// the dish it currently shows.
			childViewHolder.itemChildSubAndAdd.setOnAddDelListener(new IOnAddDelListener() {
				@Override
				public void onAddSuccess(int count) {
					if (maxNum == chooseNum) {
						holder.itemChildSubAndAdd.setCount(1);
					} else {
						// The sum still holds this dish's previous count, since the new count is
						// stored only after the check. Example: with chooseNum 2 and counts {1,1},
						// pressing add on the first dish gives count 2. The sum of 2 reaches the
						// limit, so the counter goes back to 1 and nothing is reported. With
						// counts {1,0} the sum is 1, the new count is saved and the surcharge goes
						// to buttonClick.
						int num = 0;
						for (int i = 0; i < foodPackages.get(groupPosition).getFoodPacageContents().size(); i++) {
							num += foodPackages.get(groupPosition).getFoodPacageContents().get(i).getDishCount();
						}
						if (num >= chooseNum) {
							Toast.makeText(context, "最多可选择" + chooseNum + "个", Toast.LENGTH_SHORT).show();
							holder.itemChildSubAndAdd.setCount(count - 1);
						} else {
							foodPacageContent.setDishCount(count);
							buttonClick.AddButtonClick(foodPacageContent.getDishAddPrice());
						}
					}
				}
				@Override
				public void onAddFailed(int count, FailType failType) {

				}

				@Override
				public void onDelSuccess(int count) {
					// In a fixed group a removal is undone by resetting the counter to 1.
					// Otherwise the new count is stored and the surcharge is reported to
					// subButtonClick.
					if (maxNum == chooseNum) {
						holder.itemChildSubAndAdd.setCount(1);
					} else {
						foodPacageContent.setDishCount(count);
						subButtonClick.SubButtonClick(foodPacageContent.getDishAddPrice());
					}
				}

				@Override
				public void onDelFaild(int count, FailType failType) {

				}
			});

		return convertView;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		Log.d(TAG, "onGroupExpanded() called with: groupPosition = [" + groupPosition + "]");
		if (mOnGroupExpandedListener != null) {
			mOnGroupExpandedListener.onGroupExpanded(groupPosition);
		}
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		Log.d(TAG, "onGroupCollapsed() called with: groupPosition = [" + groupPosition + "]");
	}

	private static class GroupViewHolder {
        //图标
		ImageView ivIndicator;
        //标题
		TextView tvTitle;
	}

	static class ChildViewHolder {
		@BindView(R.id.child_food_name)
		TextView childFoodName;
		@BindView(R.id.child_food_price)
		TextView childFoodPrice;
		@BindView(R.id.item_child_sub_and_add)
		AnimShopButton itemChildSubAndAdd;

		ChildViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Receives a dish's surcharge each time one more of that dish is accepted.
	 */
	public interface GroupAddButtonClick {
		void AddButtonClick(double foodPrice);
	}

	/**
	 * Receives a dish's surcharge each time its count is lowered in a group that is not fixed.
	 */
	public interface GroupSubButtonClick {
		void SubButtonClick(double foodPrice);
	}

}
