/*
 * Builds one row or column of a flow layout from the container's widget array, then wires its
 * constraints. addWidget is called for each widget in turn to sum the main-axis size and to pick
 * the widget with the largest cross-axis size. distributeSize can then share free space among
 * match-constraint widgets and redo those sums. layoutChain finally resets and connects anchors,
 * chaining widgets along the main axis, aligning them across it to that largest widget and linking
 * to the neighbouring chain. The chain keeps only startIndex and widgetCount into the container's
 * array, and configure rebinds its anchors and paddings for reuse.
 */
package unnamed;

public final class ConstraintChain {
	public final FlowContainer layout;
	/**
	 * Widget with the largest cross-axis size seen so far, the earlier one on ties; layoutChain
	 * aligns the other widgets to it.
	 */
	public LayoutWidget firstWidget;
	/**
	 * Cross-axis size of firstWidget, used to compare each new widget.
	 */
	public int maxSize;
	/**
	 * For orientation 0, totalWidth sums widths plus one horizontalGap after each non-gone widget
	 * and totalHeight is firstWidget's height; for other orientations the two roles swap.
	 */
	public int totalWidth;
	public int totalHeight;
	/**
	 * Index in layout.widgets of the chain's first widget; the chain covers widgetCount entries
	 * from here, cut off at the container's widgetCount.
	 */
	public int startIndex;
	public int widgetCount;
	/**
	 * Number of added widgets whose main-axis dimension behaviour is 3; distributeSize divides
	 * space among them.
	 */
	public int matchCount;
	/**
	 * 0 lays the chain out as a row; other values take the column paths.
	 */
	public int orientation;
	/**
	 * headAnchor takes the left edge, lastAnchor the right, firstAnchor the top and endAnchor the
	 * bottom; in reversed columns the main widget's left and right trade these two.
	 */
	public WidgetAnchor headAnchor;
	public WidgetAnchor firstAnchor;
	public WidgetAnchor lastAnchor;
	public WidgetAnchor endAnchor;
	/**
	 * Copied from the container at construction; configure can replace them.
	 */
	public int paddingStart;
	public int paddingTop;
	public int paddingEnd;
	public int paddingBottom;
	public int measureMode;

	public ConstraintChain(FlowContainer layout, int orientation, WidgetAnchor headAnchor, WidgetAnchor firstAnchor, WidgetAnchor lastAnchor, WidgetAnchor endAnchor, int measureMode) {
		this.layout = layout;
		this.firstWidget = null;
		this.maxSize = 0;
		this.totalWidth = 0;
		this.totalHeight = 0;
		this.startIndex = 0;
		this.widgetCount = 0;
		this.matchCount = 0;
		this.orientation = orientation;
		this.headAnchor = headAnchor;
		this.firstAnchor = firstAnchor;
		this.lastAnchor = lastAnchor;
		this.endAnchor = endAnchor;
		this.paddingStart = layout.paddingStart;
		this.paddingTop = layout.paddingTop;
		this.paddingEnd = layout.paddingEnd;
		this.paddingBottom = layout.paddingBottom;
		this.measureMode = measureMode;
	}

	/**
	 * The widget itself is not stored, unless it becomes firstWidget; layoutChain later walks
	 * layout.widgets from startIndex, so the totals only match if widgets are added in that array
	 * order.
	 */
	public final void addWidget(LayoutWidget widget) {
		int orientation = this.orientation;
		int mode = this.measureMode;
		FlowContainer flow = this.layout;
		// Dimension behaviour 3 is a match-constraint size, visibility 8 a gone widget.
		if (orientation == 0) {
			int width = flow.measureWidth(widget, mode);
			if (widget.dimensionBehaviour[0] == 3) {
				this.matchCount++;
				// A match-constraint widget adds no width yet, only its gap; its size comes from
				// distributeSize. Example: gap 8 and visible widths 50 and 30 give totalWidth 96.
				width = 0;
			}
			this.totalWidth = width + (widget.visibility != 8 ? flow.horizontalGap : 0) + this.totalWidth;
			int height = flow.measureHeight(widget, this.measureMode);
			// Strict less-than keeps the earlier widget when heights tie; totalHeight follows the
			// tallest widget rather than a sum.
			if (this.firstWidget == null || this.maxSize < height) {
				this.firstWidget = widget;
				this.maxSize = height;
				this.totalHeight = height;
			}
		} else {
			int width = flow.measureWidth(widget, mode);
			int height = flow.measureHeight(widget, this.measureMode);
			if (widget.dimensionBehaviour[1] == 3) {
				this.matchCount++;
				height = 0;
			}
			this.totalHeight = height + (widget.visibility != 8 ? flow.verticalGap : 0) + this.totalHeight;
			if (this.firstWidget == null || this.maxSize < width) {
				this.firstWidget = widget;
				this.maxSize = width;
				this.totalWidth = width;
			}
		}
		this.widgetCount++;
	}

	/**
	 * Wires the chain's constraints. chainIndex 0 marks the first chain and isLast the last;
	 * reversed mirrors the walk order for rows and swaps the left and right sides for columns.
	 */
	public final void layoutChain(int chainIndex, boolean reversed, boolean isLast) {
		FlowContainer flow = this.layout;
		int count = this.widgetCount;
		// Anchors of every widget in range are reset first, even when the method then returns
		// early, so links from an earlier pass are cleared before new ones are made.
		for (int j = 0; j < count; j++) {
			int position = this.startIndex + j;
			if (position >= flow.widgetCount) {
				break;
			}
			LayoutWidget widget = flow.widgets[position];
			if (widget != null) {
				widget.resetAnchors();
			}
		}
		if (count == 0 || this.firstWidget == null) {
			return;
		}
		// True only when this single chain is both first and last, which lets widgets that are not
		// top- or bottom-aligned attach straight to the container anchors.
		boolean onlyChain = isLast && chainIndex == 0;
		int firstVisible = -1;
		int lastVisible = -1;
		// firstVisible and lastVisible hold walk positions j after any row reversal, matching the
		// j used in the connect loop. Visibility 0 means visible.
		for (int j = 0; j < count; j++) {
			int index = reversed && this.orientation == 0 ? (count - 1) - j : j;
			int position = this.startIndex + index;
			if (position >= flow.widgetCount) {
				break;
			}
			LayoutWidget widget = flow.widgets[position];
			if (widget != null && widget.visibility == 0) {
				if (firstVisible == -1) {
					firstVisible = j;
				}
				lastVisible = j;
			}
		}
		int chainOrientation = this.orientation;
		LayoutWidget mainWidget = this.firstWidget;
		if (chainOrientation == 0) {
			mainWidget.verticalChainStyle = flow.verticalStyle;
			WidgetAnchor mainBottom = mainWidget.bottom;
			WidgetAnchor mainTop = mainWidget.top;
			int topMargin = this.paddingTop;
			if (chainIndex > 0) {
				// Chains after the first leave one verticalGap above the main widget.
				topMargin += flow.verticalGap;
			}
			mainTop.connect(this.firstAnchor, topMargin);
			if (isLast) {
				mainBottom.connect(this.endAnchor, this.paddingBottom);
			}
			if (chainIndex > 0) {
				// The widget owning firstAnchor gets its bottom connected back to this main
				// widget's top, so the two are linked in both directions.
				this.firstAnchor.owner.bottom.connect(mainTop, 0);
			}
			// Widget whose baseline the others align to, if any has one.
			LayoutWidget baselineWidget = mainWidget;
			// Baseline alignment, verticalAlign 3, needs a widget with a baseline; if the main
			// widget has none, the first one in walk order is used, otherwise baselineWidget stays
			// the main widget.
			if (flow.verticalAlign == 3 && !mainWidget.hasBaseline) {
				for (int j = 0; j < count; j++) {
					int index = reversed ? (count - 1) - j : j;
					int position = this.startIndex + index;
					if (position >= flow.widgetCount) {
						break;
					}
					LayoutWidget candidate = flow.widgets[position];
					if (candidate.hasBaseline) {
						baselineWidget = candidate;
						break;
					}
				}
			}
			LayoutWidget previous = null;
			for (int j = 0; j < count; j++) {
				int index = reversed ? (count - 1) - j : j;
				int position = this.startIndex + index;
				if (position >= flow.widgetCount) {
					return;
				}
				LayoutWidget widget = flow.widgets[position];
				if (widget != null) {
					WidgetAnchor top = widget.top;
					WidgetAnchor bottom = widget.bottom;
					WidgetAnchor left = widget.left;
					// j counts walk order, so in a reversed row the widget attached to headAnchor
					// is the last one in the array.
					if (j == 0) {
						widget.connect(left, this.headAnchor, this.paddingStart);
					}
					// index counts array order: the array's first widget carries the chain style
					// and bias, mirrored when reversed, so horizontalBias 0.3 becomes 0.7. The
					// first chain prefers firstHorizontalStyle and the last chain
					// lastHorizontalStyle whenever those are not -1.
					if (index == 0) {
						int style = flow.horizontalStyle;
						float bias = flow.horizontalBias;
						if (reversed) {
							bias = 1.0f - bias;
						}
						int chainStyle;
						if (this.startIndex == 0 && (chainStyle = flow.firstHorizontalStyle) != -1) {
							bias = flow.firstHorizontalBias;
							if (reversed) {
								bias = 1.0f - bias;
							}
						} else if (isLast && (chainStyle = flow.lastHorizontalStyle) != -1) {
							bias = flow.lastHorizontalBias;
							if (reversed) {
								bias = 1.0f - bias;
							}
						} else {
							chainStyle = style;
						}
						widget.horizontalChainStyle = chainStyle;
						widget.horizontalBias = bias;
					}
					if (j == count - 1) {
						widget.connect(widget.right, this.lastAnchor, this.paddingEnd);
					}
					// Neighbours connect both ways, this left to the previous right with
					// horizontalGap and that right back with 0, which forms the chain.
					if (previous != null) {
						WidgetAnchor previousRight = previous.right;
						left.connect(previousRight, flow.horizontalGap);
						// The first visible widget's left gets paddingStart as its gone margin,
						// set only if the connection was made.
						if (j == firstVisible) {
							int margin = this.paddingStart;
							if (left.isConnected()) {
								left.goneMargin = margin;
							}
						}
						previousRight.connect(left, 0);
						// When j is lastVisible + 1, previous is the last visible widget, and its
						// right gets paddingEnd as its gone margin.
						if (j == lastVisible + 1) {
							int margin = this.paddingEnd;
							if (previousRight.isConnected()) {
								previousRight.goneMargin = margin;
							}
						}
					}
					// Cross-axis alignment to mainWidget: align 0 joins tops and 1 joins bottoms;
					// any other value, including baseline alignment without usable baselines, ties
					// both edges, to the container anchors with padding when onlyChain, otherwise
					// to the main widget.
					if (widget != mainWidget) {
						int align = flow.verticalAlign;
						if (align == 3 && baselineWidget.hasBaseline && widget != baselineWidget && widget.hasBaseline) {
							widget.baseline.connect(baselineWidget.baseline, 0);
						} else if (align == 0) {
							top.connect(mainTop, 0);
						} else if (align == 1) {
							bottom.connect(mainBottom, 0);
						} else if (onlyChain) {
							top.connect(this.firstAnchor, this.paddingTop);
							bottom.connect(this.endAnchor, this.paddingBottom);
						} else {
							top.connect(mainTop, 0);
							bottom.connect(mainBottom, 0);
						}
					}
					previous = widget;
				}
			}
			return;
		}
		// Column branch: the main widget takes the horizontal chain style and the walk is never
		// reversed; reversed only changes which side attaches and aligns.
		mainWidget.horizontalChainStyle = flow.horizontalStyle;
		WidgetAnchor mainLeft = mainWidget.left;
		WidgetAnchor mainRight = mainWidget.right;
		int startMargin = this.paddingStart;
		if (chainIndex > 0) {
			startMargin += flow.horizontalGap;
		}
		// Reversed columns attach the main widget's right to lastAnchor with the start margin,
		// mirroring the left-side setup below.
		if (reversed) {
			mainRight.connect(this.lastAnchor, startMargin);
			if (isLast) {
				mainLeft.connect(this.headAnchor, this.paddingEnd);
			}
			if (chainIndex > 0) {
				this.lastAnchor.owner.left.connect(mainRight, 0);
			}
		} else {
			mainLeft.connect(this.headAnchor, startMargin);
			if (isLast) {
				mainRight.connect(this.lastAnchor, this.paddingEnd);
			}
			if (chainIndex > 0) {
				this.headAnchor.owner.right.connect(mainLeft, 0);
			}
		}
		LayoutWidget previous = null;
		for (int j = 0; j < count; j++) {
			int position = this.startIndex + j;
			if (position >= flow.widgetCount) {
				return;
			}
			LayoutWidget widget = flow.widgets[position];
			if (widget != null) {
				WidgetAnchor left = widget.left;
				WidgetAnchor top = widget.top;
				WidgetAnchor right = widget.right;
				if (j == 0) {
					// The top widget carries the vertical style and bias; unlike rows, the bias is
					// not mirrored.
					widget.connect(top, this.firstAnchor, this.paddingTop);
					int style = flow.verticalStyle;
					float bias = flow.verticalBias;
					int chainStyle;
					if (this.startIndex == 0 && (chainStyle = flow.firstVerticalStyle) != -1) {
						bias = flow.firstVerticalBias;
						style = chainStyle;
					} else if (isLast) {
						chainStyle = flow.lastVerticalStyle;
						if (chainStyle != -1) {
							bias = flow.lastVerticalBias;
							style = chainStyle;
						}
					}
					widget.verticalChainStyle = style;
					widget.verticalBias = bias;
				}
				if (j == count - 1) {
					widget.connect(widget.bottom, this.endAnchor, this.paddingBottom);
				}
				if (previous != null) {
					WidgetAnchor previousBottom = previous.bottom;
					top.connect(previousBottom, flow.verticalGap);
					if (j == firstVisible) {
						int margin = this.paddingTop;
						if (top.isConnected()) {
							top.goneMargin = margin;
						}
					}
					previousBottom.connect(top, 0);
					if (j == lastVisible + 1) {
						int margin = this.paddingBottom;
						if (previousBottom.isConnected()) {
							previousBottom.goneMargin = margin;
						}
					}
				}
				// When reversed, align 0 joins right edges and 1 joins left edges; align 2 ties
				// both edges to the main widget, and other values connect nothing.
				if (widget != mainWidget) {
					int align = flow.horizontalAlign;
					if (reversed) {
						if (align == 0) {
							right.connect(mainRight, 0);
						} else if (align == 1) {
							left.connect(mainLeft, 0);
						} else if (align == 2) {
							left.connect(mainLeft, 0);
							right.connect(mainRight, 0);
						}
					} else if (align == 0) {
						left.connect(mainLeft, 0);
					} else if (align == 1) {
						right.connect(mainRight, 0);
					} else if (align == 2) {
						if (onlyChain) {
							left.connect(this.headAnchor, this.paddingStart);
							right.connect(this.lastAnchor, this.paddingEnd);
						} else {
							left.connect(mainLeft, 0);
							right.connect(mainRight, 0);
						}
					}
				}
				previous = widget;
			}
		}
	}

	/**
	 * Subtracts the one verticalGap that addWidget added after a column's final widget; rows
	 * report firstWidget's height unchanged.
	 */
	public final int getTotalHeight() {
		int orientation = this.orientation;
		int height = this.totalHeight;
		return orientation == 1 ? height - this.layout.verticalGap : height;
	}

	/**
	 * Rows drop the trailing horizontalGap: widths 50 and 30 with gap 8 summed to 96, so this
	 * returns 88.
	 */
	public final int getTotalWidth() {
		int orientation = this.orientation;
		int width = this.totalWidth;
		return orientation == 0 ? width - this.layout.horizontalGap : width;
	}

	/**
	 * Splits size evenly among match-constraint widgets by integer division; with size 100 and
	 * matchCount 3 each gets 33 and 1 is left over. Does nothing when matchCount is 0.
	 */
	public final void distributeSize(int size) {
		if (this.matchCount == 0) {
			return;
		}
		int count = this.widgetCount;
		int share = size / this.matchCount;
		for (int j = 0; j < count; j++) {
			int position = this.startIndex + j;
			FlowContainer flow = this.layout;
			if (position >= flow.widgetCount) {
				break;
			}
			LayoutWidget widget = flow.widgets[position];
			if (this.orientation == 0) {
				if (widget != null) {
					int[] behaviour = widget.dimensionBehaviour;
					// Only widgets whose matchWidthDefault is 0 are remeasured to the share; the
					// rest keep their size.
					if (behaviour[0] == 3 && widget.matchWidthDefault == 0) {
						flow.measureWidget(1, share, behaviour[1], widget.getHeight(), widget);
					}
				}
			} else if (widget != null) {
				int[] behaviour = widget.dimensionBehaviour;
				if (behaviour[1] == 3 && widget.matchHeightDefault == 0) {
					flow.measureWidget(behaviour[0], widget.getWidth(), 1, share, widget);
				}
			}
		}
		// Totals and firstWidget are rebuilt from the new sizes; rows now use each widget's
		// getWidth, so match widgets count at full width. matchCount is left unchanged.
		this.totalWidth = 0;
		this.totalHeight = 0;
		this.firstWidget = null;
		this.maxSize = 0;
		int recount = this.widgetCount;
		for (int j = 0; j < recount; j++) {
			int position = this.startIndex + j;
			FlowContainer flow = this.layout;
			if (position >= flow.widgetCount) {
				return;
			}
			LayoutWidget widget = flow.widgets[position];
			if (this.orientation == 0) {
				int width = widget.getWidth();
				int gap = flow.horizontalGap;
				if (widget.visibility == 8) {
					gap = 0;
				}
				this.totalWidth = width + gap + this.totalWidth;
				int height = flow.measureHeight(widget, this.measureMode);
				if (this.firstWidget == null || this.maxSize < height) {
					this.firstWidget = widget;
					this.maxSize = height;
					this.totalHeight = height;
				}
			} else {
				int width = flow.measureWidth(widget, this.measureMode);
				int height = flow.measureHeight(widget, this.measureMode);
				int gap = flow.verticalGap;
				if (widget.visibility == 8) {
					gap = 0;
				}
				this.totalHeight = height + gap + this.totalHeight;
				if (this.firstWidget == null || this.maxSize < width) {
					this.firstWidget = widget;
					this.maxSize = width;
					this.totalWidth = width;
				}
			}
		}
	}

	/**
	 * Sets orientation, the four anchors, the four paddings and measureMode; counts, totals,
	 * startIndex and firstWidget keep their values.
	 */
	public final void configure(int orientation, WidgetAnchor headAnchor, WidgetAnchor firstAnchor, WidgetAnchor lastAnchor, WidgetAnchor endAnchor, int paddingStart, int paddingTop, int paddingEnd, int paddingBottom, int measureMode) {
		this.orientation = orientation;
		this.headAnchor = headAnchor;
		this.firstAnchor = firstAnchor;
		this.lastAnchor = lastAnchor;
		this.endAnchor = endAnchor;
		this.paddingStart = paddingStart;
		this.paddingTop = paddingTop;
		this.paddingEnd = paddingEnd;
		this.paddingBottom = paddingBottom;
		this.measureMode = measureMode;
	}
}
