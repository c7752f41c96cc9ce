package com.elvoro.iVMS;

/**
 * Each Name_attr constant is the index of that attribute in the array above it. Array order and
 * index values must change together.
 */
public final class StyleableIds {
	public static final int []CustomCheckBox =
		{
				R.attr.showStyle
		};

		/**
			* Attributes that can be used with a CustomCheckBox.
			*
			* @attr name com.elvoro.iVMS:showStyle
		*/
		public static final int CustomCheckBox_showStyle = 0;
		/**
		 * The indexes follow this array order (currentPage 0, totalPages 1, isMultiSelect 2,
		 * itemDrawable 3), not the order of the declarations below.
		 */
		public static final int []PageIndicator =
		{
				R.attr.currentPage,
				R.attr.totalPages,
				R.attr.isMultiSelect,
				R.attr.itemDrawable
		};

		/**
			* Attributes that can be used with a PageIndicator.
			*
			* @attr name com.elvoro.iVMS:currentPage
		*/
		public static final int PageIndicator_currentPage = 0;
		/**
			* @attr name com.elvoro.iVMS:itemDrawable
		*/
		public static final int PageIndicator_itemDrawable = 3;
		/**
			* @attr name com.elvoro.iVMS:isMultiSelect
		*/
		public static final int PageIndicator_isMultiSelect = 2;
		/**
			* @attr name com.elvoro.iVMS:totalPages
		*/
		public static final int PageIndicator_totalPages = 1;
		public static final int []Theme =
		{
				R.attr.customCheckBoxStyle
		};

		public static int Theme_customCheckBoxStyle = 0;
}
