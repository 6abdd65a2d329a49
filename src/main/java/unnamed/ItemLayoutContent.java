/*
 * Renders a rounded card inside a centered column at 92% width: a title, a subtitle, and a row
 * holding a clickable primary text and a clickable tinted box with secondary text, followed by a
 * footer box that draws with the card background color. The constructor captures every size,
 * color, string, state and callback, and invoke emits the node tree through the compose scope on
 * each call. Each node goes through the same sequence: start, create or reuse, then set policy,
 * locals, hash and modifier. Click handlers and the draw action are cached in scope slots, so they
 * are rebuilt only when their inputs change.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ItemLayoutContent implements ComposeInvoker {
   public final float iconSize;
   public final long backgroundColor;
   public final float padding;
   public final float bottomPadding;
   /**
    * Source of the four displayed strings, and part of the change key of both click actions.
    */
   public final BaseActivity resources;
   public final long titleSize;
   public final long titleSpacing;
   public final float iconPadding;
   public final long subtitleSize;
   public final long subtitleSpacing;
   public final float spacingAfterTitle;
   public final String label;
   public final ShapeState shape;
   public final float gap;
   public final long contentColor;
   public final long secondaryColor;
   public final float startPadding;
   public final long tintColor;
   public final String description;
   /**
    * Handed to the secondary click action and part of its change key.
    */
   public final Function0 onClick;
   public final ValueSetter2 expandedState;
   public final ValueSetter2 collapsedState;
   public final long accentColor;

   public ItemLayoutContent(float iconSize, long backgroundColor, float padding, float bottomPadding, BaseActivity resources, long titleSize, long titleSpacing, float iconPadding, long subtitleSize, long subtitleSpacing, float spacingAfterTitle, String label, ShapeState shape, float gap, long contentColor, long secondaryColor, float startPadding, long tintColor, String description, Function0 onClick, ValueSetter2 expandedState, ValueSetter2 collapsedState, long accentColor) {
      this.iconSize = iconSize;
      this.backgroundColor = backgroundColor;
      this.padding = padding;
      this.bottomPadding = bottomPadding;
      this.resources = resources;
      this.titleSize = titleSize;
      this.titleSpacing = titleSpacing;
      this.iconPadding = iconPadding;
      this.subtitleSize = subtitleSize;
      this.subtitleSpacing = subtitleSpacing;
      this.spacingAfterTitle = spacingAfterTitle;
      this.label = label;
      this.shape = shape;
      this.gap = gap;
      this.contentColor = contentColor;
      this.secondaryColor = secondaryColor;
      this.startPadding = startPadding;
      this.tintColor = tintColor;
      this.description = description;
      this.onClick = onClick;
      this.expandedState = expandedState;
      this.collapsedState = collapsedState;
      this.accentColor = accentColor;
   }

   @Override
   public Object invoke(Object scopeArg, Object flagsArg) {
      ComposeScope scope = (ComposeScope)scopeArg;
      int flags = (Integer)flagsArg;
      // Bit 0 of flags and whether the low two bits equal 2 go to shouldExecute; for example,
      // flags 2 yields (0, false). When it returns false, skipToGroupEnd skips the whole body.
      if (!scope.shouldExecute(flags & 1, (flags & 3) != 2)) {
         scope.skipToGroupEnd();
      } else {
         // outer column
         HorizontalAlign centered = Alignments.centerHorizontally;
         // The outer column takes 92% of the available width and centers its children
         // horizontally.
         UiModifier outerModifier = SizeModifiers.fillMaxWidth(0.92F);
         ColumnMeasurePolicy outerPolicy = ColumnLayout.measurePolicy(centered, scope, 48);
         int outerHash = ByteUtils.currentHash(scope);
         LocalValueMap outerLocals = scope.currentLocals();
         UiModifier outerNodeModifier = AnchorFrameHelper.materialize(scope, outerModifier);
         LayoutNodeFactory.INSTANCE.getClass();
         // startNode opens a node that must be matched by one endNode later; inserting means no
         // node exists at this position yet, so one is created, otherwise the existing node is
         // reused.
         scope.startNode();
         if (scope.inserting) {
            scope.createNode();
         } else {
            scope.useNode();
         }

         // These setters are fetched once and reused for all five nodes below.
         NodeUpdater setPolicy = NodeSetters.setMeasurePolicy;
         BitmapRenderer.update(setPolicy, scope, outerPolicy);
         NodeUpdater setLocals = NodeSetters.setLocals;
         BitmapRenderer.update(setLocals, scope, outerLocals);
         NodeUpdater setHash = NodeSetters.setHash;
         // The hash is written only on insert or when the stored slot differs, so a recomposition
         // with an unchanged hash leaves the node alone.
         if (scope.inserting || !ObjectUtils.isEqual(scope.nextSlot(), outerHash)) {
            scope.updateValue(outerHash);
            scope.apply(outerHash, setHash);
         }

         NodeUpdater setModifier = NodeSetters.setModifier;
         BitmapRenderer.update(setModifier, scope, outerNodeModifier);

         // rounded card with background and uniform padding
         UiModifier clipped = ViewUtils.clip(SizeModifiers.fillMaxWidth(1.0F), CornerShapes.rounded(this.iconSize));
         UiShape rectangle = BitmapLoader.rectangleShape;
         long background = this.backgroundColor;
         float padding = this.padding;
         UiModifier cardModifier = Backgrounds.background(clipped, background, rectangle).then(new PaddingModifier(padding, padding, padding, padding));
         ColumnMeasurePolicy cardPolicy = ColumnLayout.measurePolicy(Alignments.start, scope, 0);
         int cardHash = ByteUtils.currentHash(scope);
         LocalValueMap cardLocals = scope.currentLocals();
         UiModifier cardNodeModifier = AnchorFrameHelper.materialize(scope, cardModifier);
         scope.startNode();
         if (scope.inserting) {
            scope.createNode();
         } else {
            scope.useNode();
         }

         BitmapRenderer.update(setPolicy, scope, cardPolicy);
         BitmapRenderer.update(setLocals, scope, cardLocals);
         if (scope.inserting || !ObjectUtils.isEqual(scope.nextSlot(), cardHash)) {
            scope.updateValue(cardHash);
            scope.apply(cardHash, setHash);
         }

         BitmapRenderer.update(setModifier, scope, cardNodeModifier);
         BaseActivity resources = this.resources;
         // getClass() throws NullPointerException at once if getString returns null; the later
         // strings are checked the same way.
         String title = resources.getString(2131887987);
         title.getClass();
         ShapeToken textWeight = ShapeToken.strong;
         // The title uses the strong weight shared with both action texts; the subtitle below
         // passes null weight.
         TextLabel.render(title, null, this.titleSize, this.titleSpacing, textWeight, 0L, 0L, 0, false, 0, 0, null, scope, 1572864, 262058);
         EmptyModifier base = EmptyModifier.INSTANCE;
         // iconPadding sets the gap between title and subtitle, and spacingAfterTitle sets the gap
         // before the action row.
         SpacerLayout.spacer(scope, SizeModifiers.height(base, this.iconPadding));
         String subtitle = resources.getString(2131887986);
         subtitle.getClass();
         TextLabel.render(subtitle, null, this.subtitleSize, this.subtitleSpacing, null, 0L, 0L, 0, false, 0, 0, null, scope, 0, 262122);
         float afterTitle = this.spacingAfterTitle;
         SpacerLayout.spacer(scope, SizeModifiers.height(base, afterTitle));

         // row with the two actions
         UiModifier rowModifier = SizeModifiers.fillMaxWidth(1.0F);
         RowMeasurePolicy rowPolicy = RowLayout.measurePolicy(Cipher2.horizontalArrangement, scope);
         int rowHash = ByteUtils.currentHash(scope);
         LocalValueMap rowLocals = scope.currentLocals();
         UiModifier rowNodeModifier = AnchorFrameHelper.materialize(scope, rowModifier);
         scope.startNode();
         if (scope.inserting) {
            scope.createNode();
         } else {
            scope.useNode();
         }

         BitmapRenderer.update(setPolicy, scope, rowPolicy);
         BitmapRenderer.update(setLocals, scope, rowLocals);
         if (scope.inserting || !ObjectUtils.isEqual(scope.nextSlot(), rowHash)) {
            scope.updateValue(rowHash);
            scope.apply(rowHash, setHash);
         }

         BitmapRenderer.update(setModifier, scope, rowNodeModifier);
         String primaryText = resources.getString(2131886441);
         primaryText.getClass();
         // The change key for the primary action is resources, label and shape, joined with |
         // rather than || so that every changed() call still runs.
         boolean changed = scope.changedInstance(resources);
         String label = this.label;
         changed = changed | scope.changed(label);
         ShapeState shape = this.shape;
         changed = changed | scope.changed(shape);
         Object primaryAction = scope.nextSlot();
         ValueSetter2 expanded = this.expandedState;
         EmptyMarker empty = SlotMarkers.EMPTY;
         // The action is rebuilt when any key changed or the slot holds the EMPTY marker;
         // otherwise the instance stored in the slot is reused and passed to clickable.
         if (changed || primaryAction == empty) {
            primaryAction = new IndexedAction(resources, label, shape, expanded, 3);
            scope.updateValue(primaryAction);
         }

         UiModifier primaryClickable = ViewUtils.clickable(base, (Function0)primaryAction);
         float gap = this.gap;
         // The primary text reuses spacingAfterTitle and gap as its two padding values.
         UiModifier primaryModifier = ViewUtils.padding(primaryClickable, afterTitle, gap);
         long contentColor = this.contentColor;
         long secondaryColor = this.secondaryColor;
         TextLabel.render(primaryText, primaryModifier, contentColor, secondaryColor, textWeight, 0L, 0L, 0, false, 0, 0, null, scope, 1572864, 262056);
         // The spacer between the two actions uses gap as its first and third padding values and 0
         // for the other two.
         SpacerLayout.spacer(scope, new PaddingSpec(gap, 0.0F, gap, 0.0F, 10));
         UiModifier secondaryBackground = Backgrounds.background(ViewUtils.clip(base, CornerShapes.rounded(this.startPadding)), this.tintColor, rectangle);
         // The secondary key is resources, label, shape, description and onClick, combined the
         // same way as the primary key.
         boolean secondaryChanged = scope.changedInstance(resources) | scope.changed(label) | scope.changed(shape);
         String description = this.description;
         secondaryChanged = secondaryChanged | scope.changed(description);
         Function0 onClick = this.onClick;
         secondaryChanged = secondaryChanged | scope.changed(onClick);
         Object secondaryAction = scope.nextSlot();
         if (secondaryChanged || secondaryAction == empty) {
            secondaryAction = new SecondaryClickAction(resources, label, shape, description, onClick, expanded, this.collapsedState);
            scope.updateValue(secondaryAction);
         }

         // This box takes its corner radius from startPadding and its fill from tintColor;
         // clickable wraps the background, and the padding uses padding and gap.
         UiModifier secondaryModifier = ViewUtils.padding(ViewUtils.clickable(secondaryBackground, (Function0)secondaryAction), padding, gap);
         BoxAlignment topStart = Alignments.topStart;
         BoxMeasurePolicy secondaryPolicy = BoxLayout.measurePolicy(topStart, false);
         int secondaryHash = ByteUtils.currentHash(scope);
         LocalValueMap secondaryLocals = scope.currentLocals();
         UiModifier secondaryNodeModifier = AnchorFrameHelper.materialize(scope, secondaryModifier);
         scope.startNode();
         if (scope.inserting) {
            scope.createNode();
         } else {
            scope.useNode();
         }

         BitmapRenderer.update(setPolicy, scope, secondaryPolicy);
         BitmapRenderer.update(setLocals, scope, secondaryLocals);
         if (scope.inserting || !ObjectUtils.isEqual(scope.nextSlot(), secondaryHash)) {
            scope.updateValue(secondaryHash);
            scope.apply(secondaryHash, setHash);
         }

         BitmapRenderer.update(setModifier, scope, secondaryNodeModifier);
         String secondaryText = resources.getString(2131886532);
         secondaryText.getClass();
         TextLabel.render(secondaryText, null, this.accentColor, secondaryColor, textWeight, 0L, 0L, 0, false, 0, 0, null, scope, 1572864, 262058);
         // Four nodes are open here (outer column, card, row, secondary box); these three calls
         // close the box, the row and the card, leaving the outer column open.
         scope.endNode(true);
         scope.endNode(true);
         scope.endNode(true);

         // footer box with the drawn indicator
         UiModifier footerModifier = SizeModifiers.fillMaxWidth(1.0F).then(new PaddingModifier(0.0F, 0.0F, this.bottomPadding, 0.0F));
         BoxMeasurePolicy footerPolicy = BoxLayout.measurePolicy(topStart, false);
         int footerHash = ByteUtils.currentHash(scope);
         LocalValueMap footerLocals = scope.currentLocals();
         UiModifier footerNodeModifier = AnchorFrameHelper.materialize(scope, footerModifier);
         scope.startNode();
         if (scope.inserting) {
            scope.createNode();
         } else {
            scope.useNode();
         }

         BitmapRenderer.update(setPolicy, scope, footerPolicy);
         BitmapRenderer.update(setLocals, scope, footerLocals);
         if (scope.inserting || !ObjectUtils.isEqual(scope.nextSlot(), footerHash)) {
            scope.updateValue(footerHash);
            scope.apply(footerHash, setHash);
         }

         BitmapRenderer.update(setModifier, scope, footerNodeModifier);
         // The canvas is centered within the footer and padded by padding and gap.
         UiModifier canvasModifier = ObjectUtils.align(new PaddingSpec(padding, gap, padding, gap), Alignments.center);
         // The draw action is keyed only on the background color through changedLong, so a new
         // color yields a new ColorDrawAction.
         boolean colorChanged = scope.changedLong(background);
         Object drawAction = scope.nextSlot();
         if (colorChanged || drawAction == empty) {
            drawAction = new ColorDrawAction(background, 2);
            scope.updateValue(drawAction);
         }

         NetworkUtils.drawCanvas(canvasModifier, (Function1)drawAction, scope, 0);
         // Closes the footer box and then the outer column, balancing the five startNode calls.
         scope.endNode(true);
         scope.endNode(true);
      }

      // Unit is returned whether the body ran or was skipped.
      return Unit.INSTANCE;
   }
}
