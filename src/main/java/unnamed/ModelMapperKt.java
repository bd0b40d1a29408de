/*
 * Converts the compare feature's DTO tree into model objects, one toModel overload per DTO type,
 * chosen by the argument's static type. AdListDto maps to headers, action buttons and items; each
 * item maps to a category, and a category maps to an image and attributes. Each attribute maps to
 * values, and each value may carry an image. Null handling differs by level. Missing lists and
 * objects mostly stay null, but an attribute's missing title becomes "" and its missing values
 * become an empty list. An image with neither a non-blank key nor a non-blank url maps to null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.text.StringsKt;

@SourceDebugExtension({"SMAP\nMapper.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Mapper.kt\ncom/horizon/android/feature/compare/feature/compare/data/model/MapperKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,86:1\n1549#2:87\n1620#2,3:88\n1549#2:91\n1620#2,3:92\n1549#2:95\n1620#2,3:96\n1549#2:99\n1620#2,3:100\n1549#2:103\n1620#2,3:104\n*S KotlinDebug\n*F\n+ 1 Mapper.kt\ncom/horizon/android/feature/compare/feature/compare/data/model/MapperKt\n*L\n15#1:87\n15#1:88,3\n16#1:91\n16#1:92,3\n17#1:95\n17#1:96,3\n31#1:99\n31#1:100,3\n38#1:103\n38#1:104,3\n*E\n"})
public final class ModelMapperKt {
   @NotNull
   public static final AdListModel toModel(@NotNull AdListDto dto) {
      Intrinsics.checkNotNullParameter(dto, "<this>");
      List<HeaderDto> header = dto.getHeader();
      List<HeaderModel> headerModels;
      // A null DTO list stays null instead of becoming empty, so the model can tell "absent" from
      // "empty". The same holds for action buttons and items below.
      if (header != null) {
         Iterable<HeaderDto> headerItems = header;
         // collectionSizeOrDefault uses the list's exact size, and falls back to 10 only for a
         // non-Collection Iterable.
         List<HeaderModel> headerDestination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(headerItems, 10));

         for (HeaderDto item : headerItems) {
            headerDestination.add(ModelMapperKt.toModel(item));
         }

         headerModels = headerDestination;
      } else {
         headerModels = null;
      }

      List<ActionButtonDto> actionButtons = dto.getActionButtons();
      List<ActionButtonModel> actionButtonModels;
      if (actionButtons != null) {
         Iterable<ActionButtonDto> actionButtonItems = actionButtons;
         List<ActionButtonModel> actionButtonDestination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(actionButtonItems, 10));

         for (ActionButtonDto item : actionButtonItems) {
            actionButtonDestination.add(ModelMapperKt.toModel(item));
         }

         actionButtonModels = actionButtonDestination;
      } else {
         actionButtonModels = null;
      }

      List<ItemDto> items = dto.getItems();
      List<ItemModel> itemModels;
      if (items != null) {
         Iterable<ItemDto> itemItems = items;
         List<ItemModel> itemDestination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(itemItems, 10));

         for (ItemDto item : itemItems) {
            itemDestination.add(ModelMapperKt.toModel(item));
         }

         itemModels = itemDestination;
      } else {
         itemModels = null;
      }

      // The constructor arguments are in this order: headers, action buttons, items.
      return new AdListModel(headerModels, actionButtonModels, itemModels);
   }

   @NotNull
   public static final ItemModel toModel(@NotNull ItemDto dto) {
      Intrinsics.checkNotNullParameter(dto, "<this>");
      CategoryDto category = dto.getCategory();
      CategoryModel categoryModel;
      if (category != null) {
         categoryModel = ModelMapperKt.toModel(category);
      } else {
         categoryModel = null;
      }

      return new ItemModel(categoryModel);
   }

   @NotNull
   public static final CategoryModel toModel(@NotNull CategoryDto dto) {
      Intrinsics.checkNotNullParameter(dto, "<this>");
      String title = dto.getTitle();
      ImageData2 image = dto.getImage();
      CompareImage compareImage;
      if (image != null) {
         // This can still give null, when the image has neither a usable key nor a usable url. So
         // the category ends up with no image in two cases.
         compareImage = ModelMapperKt.toModel(image);
      } else {
         compareImage = null;
      }

      List<AttributeDto> attributes = dto.getAttributes();
      List<AttributeModel> attributeModels;
      if (attributes != null) {
         Iterable<AttributeDto> attributeItems = attributes;
         List<AttributeModel> attributeDestination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(attributeItems, 10));

         for (AttributeDto item : attributeItems) {
            attributeDestination.add(ModelMapperKt.toModel(item));
         }

         attributeModels = attributeDestination;
      } else {
         attributeModels = null;
      }

      // The title is passed through as-is and may be null, unlike AttributeModel's title below.
      return new CategoryModel(title, compareImage, attributeModels);
   }

   @NotNull
   public static final AttributeModel toModel(@NotNull AttributeDto dto) {
      Intrinsics.checkNotNullParameter(dto, "<this>");
      String title = dto.getTitle();
      // A missing title becomes "", so an AttributeModel always has a non-null title.
      if (title == null) {
         title = "";
      }

      List<AttributeValueDto> values = dto.getValues();
      List<CompareAttributeValue> valueModels;
      if (values != null) {
         Iterable<AttributeValueDto> valueItems = values;
         List<CompareAttributeValue> valueDestination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(valueItems, 10));

         for (AttributeValueDto item : valueItems) {
            valueDestination.add(ModelMapperKt.toModel(item));
         }

         valueModels = valueDestination;
      } else {
         // Unlike the other list mappings, a null values list becomes an empty list, so
         // AttributeModel never holds a null list.
         valueModels = CollectionsKt.emptyList();
      }

      return new AttributeModel(title, valueModels);
   }

   @NotNull
   public static final CompareAttributeValue toModel(@NotNull AttributeValueDto dto) {
      Intrinsics.checkNotNullParameter(dto, "<this>");
      ImageData2 image = dto.getImage();
      CompareImage compareImage;
      if (image != null) {
         compareImage = ModelMapperKt.toModel(image);
      } else {
         compareImage = null;
      }

      // Value and bullets are copied unchanged. Only the image goes through conversion.
      return new CompareAttributeValue(dto.getValue(), dto.getBullets(), compareImage);
   }

   // An image is only mapped when it has a key or a url
   @Nullable
   public static final CompareImage toModel(@NotNull ImageData2 imageData) {
      Intrinsics.checkNotNullParameter(imageData, "<this>");
      String key = imageData.getKey();
      // For example, key null with url " " returns null. Key "k" with url null gives
      // CompareImage("k", null). Key "" with url "u" gives CompareImage("", "u"), because the
      // original strings are passed on, not trimmed.
      if (key == null || StringsKt.isBlank(key)) {
         String url = imageData.getUrl();
         if (url == null || StringsKt.isBlank(url)) {
            return null;
         }
      }

      return new CompareImage(imageData.getKey(), imageData.getUrl());
   }

   @NotNull
   public static final HeaderModel toModel(@NotNull HeaderDto dto) {
      Intrinsics.checkNotNullParameter(dto, "<this>");
      // All three fields are copied as the DTO returns them, with no blank checks or defaults.
      return new HeaderModel(dto.getImage(), dto.getAdName(), dto.getPrice());
   }

   @NotNull
   public static final ActionButtonModel toModel(@NotNull ActionButtonDto dto) {
      Intrinsics.checkNotNullParameter(dto, "<this>");
      String name = dto.getName();
      String location = dto.getLocation();
      ActionDto action = dto.getAction();
      ActionModel actionModel;
      if (action != null) {
         // Calls the private ActionDto overload, which is used only from here.
         actionModel = toModel(action);
      } else {
         actionModel = null;
      }

      return new ActionButtonModel(name, location, actionModel);
   }

   private static final ActionModel toModel(ActionDto dto) {
      // Copies five fields in this order: ad urn, ad info, type, phone number, website.
      return new ActionModel(dto.getAdUrn(), dto.getAdInfo(), dto.getType(), dto.getPhoneNumber(), dto.getWebsite());
   }
}
